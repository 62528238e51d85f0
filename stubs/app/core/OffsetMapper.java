package app.core;

/** Stand-in: Compose's OffsetMapping (identity: no visual transformation). */
public final class OffsetMapper {
    /**
     * It has no offset-mapping methods, unlike OffsetMapping.Identity, which maps each offset to
     * itself.
     */
    public static final OffsetMapper IDENTITY = new OffsetMapper();
}

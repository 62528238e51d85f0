package app.core;

/**
 * Stand-in for Compose Material's card tokens the default card colours read (under the callers' name): the
 * disabled container's alpha, the colour token of its base and its scale.
 */
public final class TextDefaults {
    public static final float BASE_ALPHA = 0.38f;
    /** The colour token of the surface variant (the disabled container), as LocalContentStyle.baseColor reads tokens. */
    public static final int TEXT_SIZE_INDEX = 44;
    public static final float ALPHA_SCALE = 0.38f;

    private TextDefaults() {
    }
}

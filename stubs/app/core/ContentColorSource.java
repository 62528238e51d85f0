package app.core;

/** Stand-in: the names one app file gives a composition local (see {@link LocalKey}). */
public final class ContentColorSource {
    public static final LocalKey local = LocalKey.CONTENT_COLOR;

    private ContentColorSource() {
    }
}

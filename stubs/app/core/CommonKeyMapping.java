package app.core;

/** Stand-in: Compose text field's common (shortcut) key mapping, the platform mapping's fallback. */
public final class CommonKeyMapping extends KeyMapping {
    public CommonKeyMapping() {
        super(null);
    }
}

package app.core;

/** Stand-in: Compose text field's platformDefaultKeyMapping. */
public final class KeyMappings {
    private KeyMappings() {
    }

    public static final KeyMapping platform = new KeyMapping(new CommonKeyMapping());
}

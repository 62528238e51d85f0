package app.core;

/** Stand-in: Compose's Key(nativeKeyCode): the Android key code in the high 32 bits. */
public final class KeyCodes {
    private KeyCodes() {
    }

    public static long toKey(int keyCode) {
        return ((long) keyCode) << 32;
    }
}

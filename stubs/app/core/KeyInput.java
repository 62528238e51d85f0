package app.core;

import android.view.KeyEvent;

/** Stand-in: Compose's KeyEvent wrapper around the Android event. */
public final class KeyInput {
    public final KeyEvent nativeEvent;

    public KeyInput(KeyEvent nativeEvent) {
        this.nativeEvent = nativeEvent;
    }
}

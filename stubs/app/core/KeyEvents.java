package app.core;

import android.view.KeyEvent;

/** Stand-in: Compose's KeyEvent.type (2 key down, 1 key up, 0 unknown) and KeyEvent.key. */
public final class KeyEvents {
    private KeyEvents() {
    }

    public static int type(KeyEvent event) {
        int action = event.getAction();
        return action == KeyEvent.ACTION_DOWN ? 2 : action == KeyEvent.ACTION_UP ? 1 : 0;
    }

    public static long key(KeyEvent event) {
        return KeyCodes.toKey(event.getKeyCode());
    }
}

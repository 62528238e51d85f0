package app.core;

import android.view.KeyEvent;

/** Stand-in: Compose's shortcut modifier (Ctrl) as a meta-state mask. */
public final class ModifierMasks {
    private ModifierMasks() {
    }

    public static final int SHORTCUT = KeyEvent.META_CTRL_ON;
}

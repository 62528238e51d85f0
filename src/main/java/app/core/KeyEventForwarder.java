/*
 * Adapts a key event handler to the listener interface, returning whatever boolean the handler
 * reports.
 */
package app.core;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyEventListener {
    public final KeyEventHandler handler;

    public KeyEventForwarder(KeyEventHandler keyEventHandler) {
        this.handler = keyEventHandler;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return this.handler.handleKeyEvent(keyEvent);
    }
}

/*
 * Single-method callback that takes an Android KeyEvent and answers with a boolean.
 */
package app.core;

import android.view.KeyEvent;

public interface KeyEventListener {
    boolean onKeyEvent(KeyEvent keyEvent);
}

/*
 * An editable factory that wraps new text in a WatcherEditable when editableClass is set, and
 * otherwise uses the platform default. The static field is copied into a local first, so the check
 * and the use see the same value.
 */
package app.core;

import android.text.Editable;

public final class SpannableEditableFactory extends Editable.Factory {
    public static volatile SpannableEditableFactory instance;
    public static Class editableClass;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence source) {
        Class editableClass = SpannableEditableFactory.editableClass;
        if (editableClass != null) {
            return new WatcherEditable(editableClass, source);
        }
        return super.newEditable(source);
    }
}

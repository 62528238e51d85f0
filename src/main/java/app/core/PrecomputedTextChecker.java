/*
 * Checks whether a CharSequence is an Android PrecomputedText; null or any other text returns
 * false.
 */
package app.core;

import android.text.PrecomputedText;

public final class PrecomputedTextChecker extends PrecomputedTextBase {
    @Override
    public final boolean isPrecomputedText(CharSequence text) {
        if (text instanceof PrecomputedText) {
            return true;
        }
        return false;
    }

    public PrecomputedTextChecker() {
        super(0);
    }
}

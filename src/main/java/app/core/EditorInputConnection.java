/*
 * Input connection wrapper around an EditText. It gives RetryPolicy.deleteSurrounding the first
 * chance at both of the keyboard's delete requests and passes a request to the wrapped connection
 * only when the helper declines. The constructor also logs the editor info when ImeDebug is
 * enabled.
 */
package app.core;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public final class EditorInputConnection extends InputConnectionWrapper {
    public final EditText editText;
    public final RetryPolicy keyboardHelper;

    public EditorInputConnection(EditText editText, InputConnection connection, EditorInfo outAttrs) {
        // false makes the wrapper non-mutable, so its target connection cannot be replaced later
        // through setTarget.
        super(connection, false);
        this.editText = editText;
        this.keyboardHelper = new RetryPolicy(4);
        if (ImeDebug.isEnabled()) {
            ImeDebug.getInstance().logEditorInfo(outAttrs);
        }
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editable = editText.getEditableText();
        // Short-circuit: super runs only when the helper returns false. The final false means the
        // lengths count UTF-16 chars.
        return RetryPolicy.deleteSurrounding(this, editable, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editable = editText.getEditableText();
        // true tells the helper to count lengths in code points, matching this method's contract.
        return RetryPolicy.deleteSurrounding(this, editable, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}

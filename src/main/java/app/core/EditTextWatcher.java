package app.core;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

// TextWatcher that keeps an EditText's emoji processing up to date:
//   * the static restoreSelection() re-processes the whole text and restores the selection
//   * onTextChanged() processes the changed range or registers the span watcher,
//     depending on the current EmojiManager mode.
public final class EditTextWatcher
        implements TextWatcher {

    // The EditText driving this watcher.
    public final EditText editText;
    // Lazily-created span watcher.
    public SpanWatcher spanWatcher;
    // When false this watcher does nothing.
    public boolean enabled;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
        // Enabled by default.
        this.enabled = true;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public final void onTextChanged(CharSequence chars, int start, int lengthBefore, int lengthAfter) {
        EditText editText = this.editText;
        // In edit mode nothing happens.
        if (editText.isInEditMode()) return;

        // Skip if disabled, emoji support is off, or the text got shorter.
        boolean emojiEnabled = this.enabled;
        // Deletions are skipped; Spannable is needed because processing adds spans to the text.
        if (emojiEnabled && EmojiManager.isEnabled() && lengthBefore <= lengthAfter && chars instanceof Spannable) {

            // The mode decides how the changed text is handled.
            int mode = EmojiManager.getInstance().getMode();
            if (mode != 0) {
                if (mode == 1) {
                    // Mode 1: process the changed range directly.
                    Spannable spannable = (Spannable) chars;
                    int endOfRange = start + lengthAfter;
                    EmojiManager emojiEditText = EmojiManager.getInstance();
                    // Processes only the inserted range [start, start + lengthAfter).
                    emojiEditText.process(start, endOfRange, 0, spannable);
                    return;
                } else if (mode != 3) {
                    // Any other mode except 3 does nothing.
                    return;
                }

            }
            // Modes 0 and 3 register the span watcher.
            EmojiManager emojiEditText = EmojiManager.getInstance();
            // Lazily create the SpanWatcher the first time it is needed.
            SpanWatcher sw = this.spanWatcher;
            if (sw == null) {
                sw = new SpanWatcher(this.editText);
                this.spanWatcher = sw;
            }
            // Each call registers again; the watcher is created once and reused.
            emojiEditText.register(sw);
        }
    }

    public static void restoreSelection(EditText textView, int type) {
        if (type == 1) {
            if (textView != null && textView.isAttachedToWindow()) {
                Editable text = textView.getEditableText();
                int start = Selection.getSelectionStart((CharSequence) text);
                int end = Selection.getSelectionEnd((CharSequence) text);
                EmojiManager instance = EmojiManager.getInstance();
                // Reprocessing may reset the selection, so it is read beforehand and restored
                // afterwards.
                instance.process(0, text == null ? 0 : text.length(), 0, text);
                // Restores the range when both ends are valid, otherwise whichever end is.
                if (start >= 0 && end >= 0) {
                    Selection.setSelection(text, start, end);
                } else if (start >= 0) {
                    Selection.setSelection(text, start);
                } else if (end >= 0) {
                    Selection.setSelection(text, end);
                }
            }
        }
    }
}

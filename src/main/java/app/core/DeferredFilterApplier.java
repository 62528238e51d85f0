/*
 * Deferred job that, once posted to a text view's handler, runs the view's current text through
 * the emoji processor and writes back a changed result while keeping the selection. View and
 * filter are held only weakly, so a pending job does not keep them alive. schedule posts the job
 * only when the view still exists and has a handler. run does nothing if either reference has been
 * cleared, the filter is no longer among the view's filters, or the view is detached.
 */
package app.core;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Re-applies the filter to the view's text on the next main-loop pass.
 */
public final class DeferredFilterApplier extends DeferredTask implements Runnable {
    public final WeakReference viewRef;
    public final WeakReference filterRef;

    public DeferredFilterApplier(TextView view, FilterHolder filter) {
        this.viewRef = new WeakReference(view);
        this.filterRef = new WeakReference(filter);
    }

    @Override
    public final void schedule() {
        TextView view = (TextView) this.viewRef.get();
        if (view != null) {
            // getHandler is null when the view is not attached, and then nothing is posted and
            // this pass is dropped.
            Handler handler = view.getHandler();
            if (handler != null) {
                handler.post(this);
            }
        }
    }

    @Override
    public final void run() {
        TextView view = (TextView) this.viewRef.get();
        InputFilter filter = (InputFilter) this.filterRef.get();
        if (filter != null && view != null) {
            InputFilter[] filters = view.getFilters();
            if (filters == null) {
                return;
            }
            boolean filterStillInstalled = false;
            // Identity comparison: only this exact filter instance counts, so a replaced or
            // removed filter cancels the pass.
            for (InputFilter installedFilter : filters) {
                if (installedFilter == filter) {
                    filterStillInstalled = true;
                    break;
                }
            }
            if (filterStillInstalled && view.isAttachedToWindow()) {
                CharSequence oldText = view.getText();
                // Processes the whole text from 0 to its length; a null text is passed with length
                // 0.
                CharSequence newText = EmojiSupport.getInstance().process(0, oldText == null ? 0 : oldText.length(), 0, oldText);
                // setText runs only when the processor returned a different object; getting the
                // same instance back leaves the view untouched.
                if (oldText != newText) {
                    // The selection is read from the processed text before setText and put back on
                    // that same spannable afterwards.
                    int selStart = Selection.getSelectionStart(newText);
                    int selEnd = Selection.getSelectionEnd(newText);
                    view.setText(newText);
                    if (newText instanceof Spannable) {
                        Spannable spannable = (Spannable) newText;
                        // Both ends valid restores the range; one valid end places a caret there;
                        // neither valid sets nothing. E.g. start 3 and end -1 give a caret at 3.
                        if (selStart < 0 || selEnd < 0) {
                            if (selStart >= 0) {
                                Selection.setSelection(spannable, selStart);
                            } else if (selEnd >= 0) {
                                Selection.setSelection(spannable, selEnd);
                            }
                        } else {
                            Selection.setSelection(spannable, selStart, selEnd);
                        }
                    }
                }
            }
        }
    }
}

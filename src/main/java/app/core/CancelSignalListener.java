/*
 * Reacts to an Android CancellationSignal with one of two actions, chosen by the kind code given
 * at construction. Kind 0 cancels a Job2 with a null argument. Any other kind clears both the
 * primary and the secondary selection on the EditorState held by a SelectionState.
 */
package app.core;

import android.os.CancellationSignal;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelSignalListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCancel() {
        // The kind decides how target is cast, so a kind and target that don't match fail with
        // ClassCastException when cancellation fires, not at construction.
        switch (kind) {
            case 0:
                ((Job2) target).cancel(null);
                return;
            default:
                SelectionState selectionState = (SelectionState) target;
                if (selectionState != null) {
                    EditorState editorState = selectionState.editorState;
                    if (editorState != null) {
                        editorState.setPrimary(SelectionUtil.NONE);
                    }
                    // The field is read again before the second setter, so each call gets its own
                    // null check.
                    EditorState editorState2 = selectionState.editorState;
                    if (editorState2 != null) {
                        editorState2.setSecondary(SelectionUtil.NONE);
                    }
                }
                return;
        }
    }
}

/*
 * Mutable selection and composing state. update records the raw ends, marks an update as pending,
 * and assigns them, swapped when reversed is set.
 */
package app.core;

public final class SelectionState {
    public int selectionStart, selectionEnd, raw0, raw1, mComposingStart, mComposingEnd;
    public boolean reversed;
    public boolean hasPendingUpdate;

    // Integer.MIN_VALUE marks a side that is left unchanged
    public final void update(int start0, int end1) {
        // The raw values are kept exactly as given, before any swap and including MIN_VALUE
        // sentinels. Example: with reversed set, update(3, 8) leaves raw0 at 3, selectionStart at
        // 8 and selectionEnd at 3.
        raw0 = start0;
        raw1 = end1;
        hasPendingUpdate = true;

        if (reversed) {
            if (end1 != Integer.MIN_VALUE) selectionStart = end1;
            if (start0 != Integer.MIN_VALUE) selectionEnd = start0;
        } else {
            if (start0 != Integer.MIN_VALUE) selectionStart = start0;
            if (end1 != Integer.MIN_VALUE) selectionEnd = end1;
        }
    }
}

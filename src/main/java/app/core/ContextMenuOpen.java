/*
 * Open state of a context menu at a packed offset, compared and printed through DurationUtils
 * helpers.
 */
package app.core;

public final class ContextMenuOpen extends ContextMenuState {
    public final long offset;

    /**
     * The offset is stored before the check below, so a report happens only after the field is
     * set.
     */
    public ContextMenuOpen(long j) {
        this.offset = j;
        // both coordinates NaN means the offset is unspecified
        if ((j & 9223372034707292159L) == 9205357640488583168L) {
            InlineUtils.reportError("ContextMenuState.Status should never be open with an unspecified offset. Use ContextMenuState.Status.Closed instead.");
        }
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Offsets are compared through DurationUtils.offsetsEqual rather than raw long equality,
        // and toString formats them through DurationUtils.describe.
        return (other instanceof ContextMenuOpen) && DurationUtils.offsetsEqual(this.offset, ((ContextMenuOpen) other).offset);
    }

    public final int hashCode() {
        return Long.hashCode(this.offset);
    }

    public final String toString() {
        return "Open(offset=" + DurationUtils.describe(this.offset) + ')';
    }
}

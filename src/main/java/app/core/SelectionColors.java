/*
 * Immutable pair of handle and background colors, each held as a long, with value equality.
 */
package app.core;

public final class SelectionColors {
    public final long selectionBackgroundColor;
    public final long selectionHandleColor;

    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectionColors)) {
            return false;
        }
        SelectionColors selectionColors = (SelectionColors) other;
        // Both colors are compared through ColorOps.equalsValue, handle first, so the background
        // is compared only when the handles match.
        return ColorOps.equalsValue(this.selectionHandleColor, selectionColors.selectionHandleColor) && ColorOps.equalsValue(this.selectionBackgroundColor, selectionColors.selectionBackgroundColor);
    }

    public final int hashCode() {
        int stability = ColorOps.stability;
        // The hash is hash(handle) * 31 + hash(background), so swapping the two colors generally
        // changes it.
        int handleHash = Long.hashCode(this.selectionHandleColor) * 31;
        return Long.hashCode(this.selectionBackgroundColor) + handleHash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SelectionColors(selectionHandleColor=");
        // The handle is appended by HashUtils.appendLongField together with the separator text,
        // and the background by ColorOps.describe.
        HashUtils.appendLongField(this.selectionHandleColor, ", selectionBackgroundColor=", sb);
        sb.append((Object) ColorOps.describe(this.selectionBackgroundColor));
        sb.append(')');
        return sb.toString();
    }
}

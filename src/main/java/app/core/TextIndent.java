/*
 * Immutable pair of packed text-unit lengths: one indent for the first line and one for the lines
 * after it. NONE sets both to sp(0). Equality goes through TextUnits.areEqual, and printing goes
 * through TextUnits.toText.
 */
package app.core;

public final class TextIndent {
    public static final TextIndent NONE = new TextIndent(TextUnits.sp(0), TextUnits.sp(0));
    public final long firstLine;
    public final long restLine;

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    @Override // java.lang.Object
    public final boolean equals(Object thatObject) {
        if (this == thatObject) {
            return true;
        }
        if (!(thatObject instanceof TextIndent)) {
            return false;
        }
        TextIndent textIndent = (TextIndent) thatObject;
        // Lengths are compared with TextUnits.areEqual instead of plain ==, and the first-line
        // check runs before the rest-line check.
        if (!TextUnits.areEqual(this.firstLine, textIndent.firstLine)) {
            return false;
        }
        return TextUnits.areEqual(this.restLine, textIndent.restLine);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the raw longs as 31 times the hash of firstLine plus the hash of restLine. For
        // example, packed values 1 and 2 give 31 * 1 + 2 = 33.
        return Long.hashCode(this.restLine) + (Long.hashCode(this.firstLine) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextIndent(firstLine=");
        // Each length is printed through TextUnits.toText, not as its raw packed long.
        sb.append((Object) TextUnits.toText(this.firstLine));
        sb.append(", restLine=");
        sb.append((Object) TextUnits.toText(this.restLine));
        sb.append(')');
        return sb.toString();
    }
}

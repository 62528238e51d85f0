package app.core;

/**
 * Deletes a number of code points around the selection, counting a surrogate pair as one code
 * point.
 */
public final class DeleteSurroundingCodePointsCommand implements EditCommand {
    public final int lengthBeforeCursor;
    public final int lengthAfterCursor;

    public DeleteSurroundingCodePointsCommand(int lengthBeforeCursor, int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
        // Negative lengths are rejected through Check.require after the fields are set.
        if ((lengthBeforeCursor < 0) || lengthAfterCursor < 0) {
            Check.require("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
        }
    }

    @Override
    public void apply(EditingBuffer j) {
        // count how many code units each code point before the cursor occupies
        int codeUnitsBeforeCursor = 0;
        for (int i = 0; i < lengthBeforeCursor; i++) {
            // offset is one past the code units already counted, so the next char pair examined
            // sits just before them.
            int offset = codeUnitsBeforeCursor + 1;
            // use surrogate pairs to figure out how many code units make a code point.
            // not enough characters before the cursor: take everything up to the start
            if (j.selectionStart <= offset) {
                codeUnitsBeforeCursor = j.selectionStart;
                break;
            }
            final char c = j.charAt(j.selectionStart - offset - 1);
            final char c2 = j.charAt(j.selectionStart - offset);
            // A high surrogate followed by a low surrogate is one code point of two units;
            // anything else counts as one.
            if (Character.isHighSurrogate(c) && Character.isLowSurrogate(c2)) {
                codeUnitsBeforeCursor += 2;
            } else {
                codeUnitsBeforeCursor++;
            }

        }

        // do the same for the text after the cursor
        int codeUnitsAfterCursor = 0;
        for (int i = 0; i < lengthAfterCursor; i++) {
            int offset = codeUnitsAfterCursor + 1;
            // Near the end of the text, the count is clamped to what remains after selectionEnd.
            if (j.selectionEnd + offset >= j.text.length()) {
                codeUnitsAfterCursor = j.text.length() - j.selectionEnd;
                break;
            }
            // use surrogate pairs to figure out how many code units make a code point.
            final char c = j.charAt(j.selectionEnd + offset - 1);
            final char c2 = j.charAt(j.selectionEnd + offset);
            if (Character.isHighSurrogate(c) && Character.isLowSurrogate(c2)) {
                codeUnitsAfterCursor += 2;
            } else {
                codeUnitsAfterCursor++;
            }
        }

        // delete code points after cursor
        j.delete(j.selectionEnd, j.selectionEnd + codeUnitsAfterCursor);

        // delete code points before cursor
        j.delete(j.selectionStart - codeUnitsBeforeCursor, j.selectionStart);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteSurroundingCodePointsCommand)) {
            return false;
        }
        DeleteSurroundingCodePointsCommand deleteSurroundingTextInCodePointsCommand = (DeleteSurroundingCodePointsCommand) obj;
        if (this.lengthBeforeCursor != deleteSurroundingTextInCodePointsCommand.lengthBeforeCursor) {
            return false;
        }
        if (this.lengthAfterCursor != deleteSurroundingTextInCodePointsCommand.lengthAfterCursor) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: lengths 2 and 3 hash to 2 * 31 + 3 = 65.
        return (this.lengthBeforeCursor * 31) + this.lengthAfterCursor;
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder().append("DeleteSurroundingTextInCodePointsCommand").append("(lengthBeforeCursor=").append(this.lengthBeforeCursor).append(", lengthAfterCursor=");
        append.append(lengthAfterCursor);

        append.append(')');
        return append.toString();
    }

}

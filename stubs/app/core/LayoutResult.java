package app.core;

/**
 * Stand-in: Compose's TextLayoutResult under the callers' name LayoutResult, for the selection code:
 * it lays out nothing, so a line is a run of text between line breaks, a word a run of letters or
 * digits, and the direction at an offset that of the character's bidi class.
 */
public final class LayoutResult {
    public final String text;
    public final Paragraphs paragraphs;

    public LayoutResult(String text) {
        this.text = text;
        this.paragraphs = new Paragraphs(text);
    }

    /** The word around offset, packed as a TextRange: start in the high 32 bits, end in the low. */
    public long wordBoundary(int offset) {
        // Offsets outside the text are clamped here; Compose's getWordBoundary throws for an
        // offset beyond the text.
        int start = Math.max(0, Math.min(offset, text.length()));
        int end = start;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) {
            end++;
        }
        return ((long) start << 32) | (end & 0xffffffffL);
    }

    public TextDirection directionAt(int offset) {
        if (offset < 0 || offset >= text.length()) {
            return TextDirection.Ltr;
        }
        // Only strong right-to-left classes give Rtl, so a digit or space between Hebrew letters
        // gives Ltr here, unlike Compose's bidi runs.
        byte bidi = Character.getDirectionality(text.charAt(offset));
        return bidi == Character.DIRECTIONALITY_RIGHT_TO_LEFT || bidi == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                ? TextDirection.Rtl : TextDirection.Ltr;
    }

    /** Compose's MultiParagraph: the line an offset lies on. */
    public static final class Paragraphs {
        private final String text;

        Paragraphs(String text) {
            this.text = text;
        }

        public int lineForOffset(int offset) {
            int line = 0;
            int last = Math.min(offset, text.length());
            for (int i = 0; i < last; i++) {
                if (text.charAt(i) == '\n') {
                    line++;
                }
            }
            return line;
        }
    }
}

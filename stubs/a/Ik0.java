package a;

/** Stand-in: Compose's paragraph-boundary helpers under their shrunk names. */
public final class Ik0 {
    private Ik0() {
    }

    /** Start of the paragraph holding offset: just after the previous line break, or 0. */
    public static int n(String text, int offset) {
        int at = Math.min(Math.max(offset, 0), text.length());
        while (at > 0 && text.charAt(at - 1) != '\n') {
            at--;
        }
        return at;
    }

    /** End of the paragraph holding offset: the next line break, or the text's length. */
    public static int m(String text, int offset) {
        int at = Math.min(Math.max(offset, 0), text.length());
        while (at < text.length() && text.charAt(at) != '\n') {
            at++;
        }
        return at;
    }
}

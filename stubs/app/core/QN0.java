package app.core;

/** Stand-in: kotlin.text's substringBefore(char) and trim() under the shrunk code's name. */
public final class QN0 {
    private QN0() {
    }

    public static String t0(String text, char delimiter) {
        int at = text.indexOf(delimiter);
        return at < 0 ? text : text.substring(0, at);
    }

    public static CharSequence v0(String text) {
        return kotlin.text.StringsKt.trim((CharSequence) text);
    }
}

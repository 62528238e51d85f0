package app.core;

/**
 * Stand-in for the Kotlin compiler's string-template helper under the shrunk name: appends the last
 * value of a data class's text form and its closing text.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static String appendIntAndClose(StringBuilder builder, int value, String close) {
        return builder.append(value).append(close).toString();
    }
}

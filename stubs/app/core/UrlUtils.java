package app.core;

/**
 * Stand-in: Guava's Strings.lenientFormat under the callers' name UrlUtils: each "%s" takes the next
 * argument in order; arguments left over are appended in square brackets.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static String format(String template, Object... args) {
        // A null template throws here, where Guava's lenientFormat formats it as the text "null".
        StringBuilder out = new StringBuilder(template.length() + 16 * args.length);
        int from = 0;
        int used = 0;
        while (used < args.length) {
            int at = template.indexOf("%s", from);
            if (at == -1) {
                break;
            }
            out.append(template, from, at).append(args[used++]);
            from = at + 2;
        }
        out.append(template, from, template.length());
        if (used < args.length) {
            out.append(" [").append(args[used++]);
            while (used < args.length) {
                out.append(", ").append(args[used++]);
            }
            out.append(']');
        }
        return out.toString();
    }
}

/*
 * Stateless static checks: they test host strings against two precompiled patterns and read the
 * text of a JSON primitive.
 */
package app.core;

import java.util.regex.Pattern;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

/** Checks and readers of the residential dial answer's values. */
public final class ValueUtils {
    /**
     * Matches labels of 1 to 63 letters, digits or inner hyphens, each starting and ending with a
     * letter or digit, joined by dots; the lookahead caps the whole string at 253 characters.
     */
    private static final Pattern HOST_NAME = Pattern.compile("^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private ValueUtils() {
    }

    /** A host name or an IPv4 address (no scheme, port or path). */
    public static boolean isValidHost(String host) {
        return host != null && (IPV4.matcher(host).matches() || HOST_NAME.matcher(host).matches());
    }

    /** A primitive's text (a JSON null or a non-primitive gives null). */
    public static String contentOrNull(JsonElement element) {
        // JsonNull is itself a JsonPrimitive, so this second test is what stops a JSON null from
        // returning its literal content.
        if (!(element instanceof JsonPrimitive) || element instanceof JsonNull) {
            return null;
        }
        return ((JsonPrimitive) element).getContent();
    }
}

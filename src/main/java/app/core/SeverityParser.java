/*
 * Maps announcement severity text onto Severity values through one string switch.
 */
package app.core;

import java.util.Locale;

/** Reads an announcement's severity text: case and surrounding blanks are ignored; null or an unknown word gives null. */
public final class SeverityParser {
    private SeverityParser() {
    }

    public static Severity parse(String severity) {
        if (severity == null) {
            return null;
        }
        // Locale.ROOT keeps lowercasing independent of the device locale; under a Turkish default,
        // "INFO" would lower to a dotless form that matches no case. Example: " Warning " gives
        // WARNING, and "warn" gives null.
        switch (severity.trim().toLowerCase(Locale.ROOT)) {
            case "info":
                return Severity.INFO;
            case "success":
                return Severity.SUCCESS;
            case "warning":
                return Severity.WARNING;
            case "critical":
                return Severity.CRITICAL;
            default:
                return null;
        }
    }
}

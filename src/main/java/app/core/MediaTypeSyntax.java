/*
 * Holds a single regex, compiled once when the class loads, that matches a token, a slash and a
 * second token.
 */
package app.core;

import java.util.regex.Pattern;

/**
 * The media-type syntax ("type/subtype", RFC 7231 tokens). ServiceFactory reads PATTERN before it
 * names "application/json", which only makes sure the class is loaded.
 */
public final class MediaTypeSyntax {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    /**
     * The pattern has no anchors: matches() needs the whole string to fit, while find() accepts
     * any substring that fits.
     */
    public static final Pattern PATTERN = Pattern.compile(TOKEN + "/" + TOKEN);

    private MediaTypeSyntax() {
    }
}

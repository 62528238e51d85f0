/*
 * Trims the text, then tries the standard alphabet first and the URL-safe one second. Surrounding
 * whitespace is therefore ignored, and input with '-' or '_' fails the first decoder and goes to
 * the second.
 */
package app.core;

import java.util.Base64;

/** Base64 decoding that answers null for text that is not Base64 (the standard or the URL-safe alphabet). */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(String text) {
        try {
            return Base64.getDecoder().decode(text.trim());
        } catch (IllegalArgumentException standard) {
            try {
                return Base64.getUrlDecoder().decode(text.trim());
            } catch (IllegalArgumentException urlSafe) {
                return null;
            }
        }
    }
}

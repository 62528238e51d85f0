/*
 * Checks only the shape of a secret, without decoding it; a null secret throws instead of
 * answering false.
 */
package app.core;

/** The form of a research runtime secret: hex, 32 to 128 digits. */
public final class SecretFormat {
    private SecretFormat() {
    }

    public static boolean isValid(String secret) {
        int length = secret.length();
        // Odd lengths fail, so digits always pair into whole bytes: 32 digits are 16 bytes and 128
        // digits are 64 bytes.
        if (length < 32 || length > 128 || length % 2 != 0) {
            return false;
        }
        for (int index = 0; index < length; index++) {
            if (Character.digit(secret.charAt(index), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Converts between hex text and bytes: a shared digit table for encoding, and a strict decoder
 * that rejects odd lengths and any non-hex character.
 */
package app.core;

/** Lower-case hexadecimal: its digits, and decoding an even-length hex string (null when it is not one). */
public final class HexCodec {
    public static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexCodec() {
    }

    public static byte[] decode(String hex) {
        // An odd length such as "abc" cannot form whole bytes.
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            // Character.digit also accepts upper-case letters. For example, "a1" gives high 10 and
            // low 1, so the byte is 0xA1, stored as -95.
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }
}

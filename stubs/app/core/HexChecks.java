// Stand-in for kotlin.text's hex-digit test under the shrunk code's name.
package app.core;

public final class HexChecks {
    private HexChecks() {
    }

    public static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}

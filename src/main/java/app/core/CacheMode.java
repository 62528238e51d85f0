/*
 * Enum of three cache modes, each pairing a numeric code from 0 to 2 with a lowercase label.
 */
package app.core;

public enum CacheMode {
    NONE(0, "none"),
    CACHE(1, "cache"),
    FRESH(2, "fresh");

    public final String label;
    public final int code;

    CacheMode(int i, String str) {
        this.label = str;
        this.code = i;
    }
}

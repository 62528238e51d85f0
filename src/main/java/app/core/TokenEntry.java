/*
 * A two-level wrapper: TokenEntry holds an Info, and Info holds one untyped object. Each stores
 * its value once in the constructor and exposes it as a public final field.
 */
package app.core;

/** An entry TrafficStoreAction kind 13 matches by its key (Builders.keyOf of its inner info). */
public final class TokenEntry {
    public final Info info;

    public TokenEntry(Info info) {
        this.info = info;
    }

    /** The entry's description; its own info is what the key is made of. */
    public static final class Info {
        public final Object info;

        public Info(Object info) {
            this.info = info;
        }
    }
}

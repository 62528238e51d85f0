/*
 * Immutable set of content flags decoded from an int bit mask, compared and hashed by value.
 */
package app.core;

public final class ContentFlags {
    public final boolean first;
    public final boolean fourth;
    public final SecureMode mode;
    public final boolean second;
    public final boolean third;

    /**
     * Only bits 1 and 2 of i are read: i = 3 sets first and second, and i = 0 clears both. mode is
     * always Inherit, and third and fourth are always true.
     */
    public ContentFlags(int i) {
        this.first = (i & 1) != 0;
        this.second = (i & 2) != 0;
        this.mode = SecureMode.Inherit;
        this.third = true;
        this.fourth = true;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentFlags)) {
            return false;
        }
        ContentFlags contentFlags = (ContentFlags) obj;
        if (this.first != contentFlags.first || this.second != contentFlags.second || this.mode != contentFlags.mode || this.third != contentFlags.third || this.fourth != contentFlags.fourth) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // All five fields are folded through HashUtils.hash with factor 31, so every field equals
        // compares also feeds the hash.
        return Boolean.hashCode(this.fourth) + HashUtils.hash((this.mode.hashCode() + HashUtils.hash(Boolean.hashCode(this.first) * 31, 31, this.second)) * 31, 31, this.third);
    }
}

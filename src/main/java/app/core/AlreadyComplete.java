/*
 * Value type for a resume result that carries only a byte count. Equality and hash depend on that
 * count alone, so two instances holding the same bytes compare equal and collide in hash-based
 * collections.
 */
package app.core;

public final class AlreadyComplete implements ResumeOutcome {
    public final long bytes;

    public AlreadyComplete(long bytes) {
        this.bytes = bytes;
    }

    @Override
    public final long getBytes() {
        return bytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also rejects null and other ResumeOutcome kinds before the counts
        // are compared.
        if (!(o instanceof AlreadyComplete)) {
            return false;
        }
        AlreadyComplete s = (AlreadyComplete) o;
        return bytes == s.bytes;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(bytes);
    }

    @Override
    public final String toString() {
        return "AlreadyComplete(bytes=" + bytes + ")";
    }
}

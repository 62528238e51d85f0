/*
 * A value type: two keys are equal when both generation and owner match, with a null owner equal
 * only to null. hashCode uses the same two fields, so keys behave consistently in hash maps and
 * sets.
 */
package app.core;

import java.util.Objects;

/** The account that owns a tunnel session: its owner hash and the owner generation. */
public final class OwnerKey {
    public final long generation;
    public final String owner;

    public OwnerKey(long generation, String owner) {
        this.generation = generation;
        this.owner = owner;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof OwnerKey && generation == ((OwnerKey) other).generation && Objects.equals(owner, ((OwnerKey) other).owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(generation, owner);
    }

    @Override
    public String toString() {
        return "OwnerKey(generation=" + generation + ", owner=" + owner + ")";
    }
}

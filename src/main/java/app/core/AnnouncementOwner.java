/*
 * An immutable key pairing an owner's generation with its id. Two owners are equal only when both
 * match, so the same id at a new generation counts as a different owner.
 */
package app.core;

/**
 * The session an announcement launch belongs to: the owner's generation and its id (the owner
 * hash the notification carries). Compared by both fields.
 */
public final class AnnouncementOwner {
    public final long generation;
    public final String id;

    public AnnouncementOwner(long generation, String id) {
        this.generation = generation;
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnouncementOwner)) {
            return false;
        }
        AnnouncementOwner owner = (AnnouncementOwner) other;
        return this.generation == owner.generation && this.id.equals(owner.id);
    }

    @Override
    public final int hashCode() {
        // Weights the generation's hash by 31 and adds the id's hash, so equal owners always hash
        // alike, as hash-based collections require.
        return this.id.hashCode() + (Long.hashCode(this.generation) * 31);
    }

    @Override
    public final String toString() {
        return "AnnouncementOwner(generation=" + this.generation + ", id=" + this.id + ")";
    }
}

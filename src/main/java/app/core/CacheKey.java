/*
 * Value key for a signed-in owner and its generation. The constructor fills ownerId, id, token and
 * hash with the same string, and both generation fields with the same number, so every alias reads
 * alike.
 */
package app.core;

import java.util.Objects;

/**
 * The signed-in owner a tunnel session belongs to, as the app side keeps it: the owner's id (also
 * read as token and hash) and its generation (also read as ownerGeneration).
 */
public final class CacheKey {
    public final String ownerId;
    /** The owner's id as DispatchTask kinds 13-15 read it. */
    public final String id;
    public final String token;
    /** The id the owner hash is taken of (DisconnectSender). */
    public final String hash;
    public final long ownerGeneration;
    public final long generation;

    public CacheKey(String ownerId, long generation) {
        this.ownerId = ownerId;
        this.id = ownerId;
        this.token = ownerId;
        this.hash = ownerId;
        this.ownerGeneration = generation;
        this.generation = generation;
    }

    /**
     * Equality and hash use only ownerId and generation. For example ("a", 1) and ("a", 2) are
     * unequal, and two null ownerIds at the same generation compare equal through Objects.equals.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof CacheKey && generation == ((CacheKey) other).generation && Objects.equals(ownerId, ((CacheKey) other).ownerId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ownerId, generation);
    }
}

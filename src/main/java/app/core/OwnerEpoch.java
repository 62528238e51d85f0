/*
 * A plain pair of a generation and a hash, both final. It defines no equals or hashCode, so two
 * instances compare by identity.
 */
package app.core;

/**
 * The signed-in owner a notification belongs to: its owner hash and the sign-in generation, put on the
 * notification's launch intent so the tap is matched to that session.
 */
public final class OwnerEpoch {
    public final long ownerGeneration;
    public final String ownerHash;

    public OwnerEpoch(long ownerGeneration, String ownerHash) {
        this.ownerGeneration = ownerGeneration;
        this.ownerHash = ownerHash;
    }
}

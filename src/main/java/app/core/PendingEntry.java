/*
 * Holds one pending residential answer, identified by owner hash, generation and request sequence.
 * All fields are final, and requestSequence is a boxed Long, so it can hold null where
 * ownerGeneration cannot.
 */
package app.core;

/** The residential lease registered for one connect request (the service's pending registry). */
public final class PendingEntry {
    public final String ownerHash;
    public final long ownerGeneration;
    public final Long requestSequence;
    public final ResidentialLease answer;

    public PendingEntry(String ownerHash, long ownerGeneration, Long requestSequence, ResidentialLease answer) {
        this.ownerHash = ownerHash;
        this.ownerGeneration = ownerGeneration;
        this.requestSequence = requestSequence;
        this.answer = answer;
    }
}

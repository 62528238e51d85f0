/*
 * A value key for connect requests: equality and hashing cover all four fields, so two keys match
 * only when owner, generation, sequence and session all match.
 */
package app.core;

import java.util.Objects;

/** Identifies one connect request in the service: owner, owner generation, request sequence, session. */
public final class ConnectKey {
    public final String ownerHash;
    public final long ownerGeneration;
    /**
     * This field is nullable. Objects.equals makes two null sequences equal, and a null sequence
     * never equals a set one.
     */
    public final Long requestSequence;
    public final String sessionId;

    public ConnectKey(String ownerHash, long ownerGeneration, Long requestSequence, String sessionId) {
        this.ownerHash = ownerHash;
        this.ownerGeneration = ownerGeneration;
        this.requestSequence = requestSequence;
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectKey)) {
            return false;
        }
        ConnectKey that = (ConnectKey) other;
        return ownerGeneration == that.ownerGeneration && Objects.equals(ownerHash, that.ownerHash)
                && Objects.equals(requestSequence, that.requestSequence) && Objects.equals(sessionId, that.sessionId);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the generation and agrees with equals, so equal keys hash alike in
        // maps and sets.
        return Objects.hash(ownerHash, ownerGeneration, requestSequence, sessionId);
    }

    @Override
    public String toString() {
        // Prints every field, including the owner hash and the session id.
        return "ConnectKey(ownerHash=" + ownerHash + ", ownerGeneration=" + ownerGeneration + ", requestSequence=" + requestSequence + ", sessionId=" + sessionId + ")";
    }
}

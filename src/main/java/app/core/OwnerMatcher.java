/*
 * Applies three checks in order and fails on the first miss: the reply's sequence must equal the
 * pending one, its session id must equal the pending session, and its owner hash and generation
 * must equal the hash of the owner's token and the owner's generation.
 */
package app.core;

import java.util.Objects;

/** Whether a service reply (MSG 16, 18) is for a pending connect: same request, session and owner. */
public final class OwnerMatcher {
    private OwnerMatcher() {
    }

    public static boolean matches(Long requestSequence, String sessionRef, CacheKey owner, long replySequence, String replySessionId,
                                  String replyOwnerHash, long replyOwnerGeneration) {
        if (requestSequence == null || requestSequence.longValue() != replySequence) {
            return false;
        }
        if (!Objects.equals(sessionRef, replySessionId)) {
            return false;
        }
        // With no owner, only a reply with no owner hash matches, and the generation is not
        // compared at all.
        if (owner == null) {
            return replyOwnerHash == null;
        }
        return Objects.equals(OwnerHashes.hashOwner(owner.token), replyOwnerHash) && owner.generation == replyOwnerGeneration;
    }
}

/*
 * Immutable value holding three boolean flags and an optional identity string. Equality, hashing
 * and the text form all cover the four fields, so two instances with the same flags and identity
 * compare equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementOpenDecision {
    public final boolean startRefresh;
    public final boolean consumeAlreadyHandled;
    public final boolean shouldPresent;
    /**
     * May be null: equals compares it null-safely, and hashCode counts a null identity as 0.
     */
    public final String identity;

    public AnnouncementOpenDecision(boolean startRefresh, boolean consumeAlreadyHandled, boolean shouldPresent, String identity) {
        this.startRefresh = startRefresh;
        this.consumeAlreadyHandled = consumeAlreadyHandled;
        this.shouldPresent = shouldPresent;
        this.identity = identity;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AnnouncementOpenDecision) {
                AnnouncementOpenDecision decision = (AnnouncementOpenDecision) other;
                if (this.startRefresh == decision.startRefresh && this.consumeAlreadyHandled == decision.consumeAlreadyHandled && this.shouldPresent == decision.shouldPresent && Intrinsics.areEqual(this.identity, decision.identity)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from startRefresh's hash times 31. It then passes the running value through
        // HashUtils.combineBoolean with 31 for consumeAlreadyHandled and then for shouldPresent,
        // and adds the identity hash last.
        return (this.identity == null ? 0 : this.identity.hashCode()) + HashUtils.combineBoolean(HashUtils.combineBoolean(Boolean.hashCode(this.startRefresh) * 31, 31, this.consumeAlreadyHandled), 31, this.shouldPresent);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AnnouncementOpenDecision(startRefresh=");
        sb.append(this.startRefresh);
        sb.append(", consumeAlreadyHandled=");
        sb.append(this.consumeAlreadyHandled);
        sb.append(", shouldPresent=");
        sb.append(this.shouldPresent);
        sb.append(", identity=");
        // The identity and the closing text are handed to MiscUtils.closeWithString, and its
        // result is the returned string.
        return MiscUtils.closeWithString(sb, this.identity, ")");
    }
}

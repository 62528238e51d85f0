/*
 * A value type made of an owner id and a generation; equality and hashing cover both. toString
 * labels it "AuthenticatedOwner".
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Session2 {
    public final String ownerId;
    public final long generation;

    /**
     * The constructor takes the generation first, the reverse of the field order.
     */
    public Session2(long generation, String ownerId) {
        this.ownerId = ownerId;
        this.generation = generation;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Session2)) {
            return false;
        }
        Session2 session2 = (Session2) obj;
        String ownerId = session2.ownerId;
        if (!Intrinsics.areEqual(this.ownerId, ownerId)) {
            return false;
        }
        return this.generation == session2.generation;
    }

    public final int hashCode() {
        // ownerId must be non-null here, although equals accepts null through areEqual. For
        // example, "a" (hash 97) with generation 5 gives 97*31+5 = 3012.
        int hashCode = ownerId.hashCode() * 31;
        long generation = this.generation;
        return Long.hashCode(generation) + hashCode;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AuthenticatedOwner(ownerId=");
        sb.append(this.ownerId);
        sb.append(", generation=");
        return MiscUtils.appendLongAndString(this.generation, ")", sb);
    }
}

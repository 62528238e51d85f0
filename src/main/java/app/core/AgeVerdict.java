/*
 * Immutable value holding an age state, an age in seconds and an optional reject reason, compared,
 * hashed and printed by all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AgeVerdict {

    public final AgeState state;

    public final long ageSeconds;

    /**
     * May be null; equals compares it null-safely through Intrinsics.areEqual, and hashCode counts
     * a null reason as 0.
     */
    public final String rejectReason;

    public AgeVerdict(AgeState ageState, long ageSeconds, String rejectReason) {
        this.state = ageState;
        this.ageSeconds = ageSeconds;
        this.rejectReason = rejectReason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AgeVerdict)) {
            return false;
        }
        AgeVerdict ageVerdict = (AgeVerdict)obj;
        if (state != ageVerdict.state) {
            return false;
        }
        if (ageSeconds != ageVerdict.ageSeconds) {
            return false;
        }
        return Intrinsics.areEqual(rejectReason, ageVerdict.rejectReason);
    }

    @Override
    public final int hashCode() {
        // The state hash is scaled by 31 and folded with ageSeconds through HashUtils.combineLong,
        // then the reason hash is added, so verdicts that are equal also hash equally.
        int result = HashUtils.combineLong(state.hashCode() * 31, 31, ageSeconds);
        String reason = rejectReason;
        int reasonHash;
        if (reason == null) {
            reasonHash = 0;
        } else {
            reasonHash = reason.hashCode();
        }
        return result + reasonHash;
    }

    @Override
    public final String toString() {
        return "AgeVerdict(state=" + state + ", ageSeconds=" + ageSeconds
                + ", rejectReason=" + rejectReason + ")";
    }

}

/*
 * Immutable pairing of an epoch number with an AuthSnapshot, compared, hashed and printed by both
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AuthRevocationClaim {

    public final long epoch;

    public final AuthSnapshot snapshot;

    public AuthRevocationClaim(long epoch, AuthSnapshot authSnapshot) {
        // A null snapshot throws here, so equals, hashCode and toString can use the snapshot
        // without null checks.
        Intrinsics.checkNotNullParameter(authSnapshot, "snapshot");
        this.epoch = epoch;
        this.snapshot = authSnapshot;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthRevocationClaim)) {
            return false;
        }
        AuthRevocationClaim authRevocationClaim = (AuthRevocationClaim)obj;
        if (epoch != authRevocationClaim.epoch) {
            return false;
        }
        return Intrinsics.areEqual(snapshot, authRevocationClaim.snapshot);
    }

    @Override
    public final int hashCode() {
        // The epoch hash is scaled by 31 and the snapshot hash is added; for example, epoch 2
        // gives 62 plus the snapshot hash.
        return snapshot.hashCode() + Long.hashCode(epoch) * 31;
    }

    @Override
    public final String toString() {
        return "AuthRevocationClaim(epoch=" + epoch + ", snapshot="
                + snapshot + ")";
    }
}

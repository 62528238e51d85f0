/*
 * Immutable value pairing an epoch number with a non-null AuthSnapshot; equality, hashing and text
 * form cover both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AuthRequest {
    public final long epoch;
    public final AuthSnapshot snapshot;

    public AuthRequest(long epoch, AuthSnapshot snapshot) {
        // A null snapshot is rejected here, so hashCode can call snapshot.hashCode() without a
        // null check.
        Intrinsics.checkNotNullParameter(snapshot, "snapshot");

        this.epoch = epoch;
        this.snapshot = snapshot;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AuthRequest)) {
            return false;
        }

        AuthRequest otherSeed = (AuthRequest) obj;
        if (this.epoch != otherSeed.epoch) {
            return false;
        }

        if (!Intrinsics.areEqual(this.snapshot, otherSeed.snapshot)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Example: with epoch 2 the result is snapshot.hashCode() + 62.
        return this.snapshot.hashCode() + Long.hashCode(this.epoch) * 31;
    }

    @Override
    public final String toString() {
        // The text is printed under the label AuthRefreshSeed, not the class name.
        return "AuthRefreshSeed(epoch=" + this.epoch + ", snapshot=" + this.snapshot + ')';
    }
}

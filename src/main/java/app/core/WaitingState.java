/*
 * Waiting state carrying a QR payload, a user code and a remaining-seconds count. All three take
 * part in equality, hashing and the Waiting(...) text form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class WaitingState implements WaitingBase {
    public final String qrPayload;
    public final String userCode;
    /**
     * No range is enforced, so any int, including zero or a negative value, is stored as given.
     */
    public final int remainingSeconds;

    public WaitingState(int remainingSeconds, String qrPayload, String userCode) {
        // Both strings must be non-null, which lets hashCode hash them without null checks.
        Intrinsics.checkNotNullParameter(qrPayload, "qrPayload");
        Intrinsics.checkNotNullParameter(userCode, "userCode");
        this.qrPayload = qrPayload;
        this.userCode = userCode;
        this.remainingSeconds = remainingSeconds;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WaitingState)) {
            return false;
        }
        WaitingState state = (WaitingState) other;
        return Intrinsics.areEqual(this.qrPayload, state.qrPayload) && Intrinsics.areEqual(this.userCode, state.userCode) && this.remainingSeconds == state.remainingSeconds;
    }

    public final int hashCode() {
        // Starts from qrPayload's hash times 31, folds in userCode through HashUtils.combineString
        // with 31, and then adds remainingSeconds, whose Integer hash is the value itself.
        return Integer.hashCode(this.remainingSeconds) + HashUtils.combineString(this.qrPayload.hashCode() * 31, 31, this.userCode);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Waiting(qrPayload=");
        sb.append(this.qrPayload);
        sb.append(", userCode=");
        sb.append(this.userCode);
        sb.append(", remainingSeconds=");
        return MiscUtils.closeWithInt(sb, this.remainingSeconds, ")");
    }
}

/*
 * Value identifying one attempt by a session number and a non-null nonce string. Two instances are
 * equal exactly when both parts match.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public class InstallAttemptIdentity {
    public final int sessionId;
    public final String nonce;

    public InstallAttemptIdentity(String nonce, int sessionId) {
        // Rejects a null nonce up front, which lets hashCode call nonce.hashCode without a null
        // check.
        Intrinsics.checkNotNullParameter(nonce, "nonce");
        this.sessionId = sessionId;
        this.nonce = nonce;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstallAttemptIdentity)) {
            return false;
        }
        InstallAttemptIdentity that = (InstallAttemptIdentity) obj;
        return this.sessionId == that.sessionId && Intrinsics.areEqual(this.nonce, that.nonce);
    }

    public final int hashCode() {
        // Example: sessionId 2 and a nonce whose hash is h give h + 62, because Integer.hashCode
        // returns the int itself.
        return this.nonce.hashCode() + 31 * Integer.hashCode(this.sessionId);
    }

    public final String toString() {
        return "InstallAttemptIdentity(sessionId=" + this.sessionId + ", nonce=" + this.nonce + ")";
    }
}

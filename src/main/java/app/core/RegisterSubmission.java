/*
 * A value object holding registration input: claim, email, and an optional password and invite
 * code, with equality and hashing over all four.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterSubmission {
    public final LongValue claim;
    public final String email;
    public final String inviteCode;
    public final String password;

    public RegisterSubmission(LongValue longValue, String str, String str2, String str3) {
        // Only claim and email are checked for null; password and inviteCode may be null.
        Intrinsics.checkNotNullParameter(longValue, "claim");
        Intrinsics.checkNotNullParameter(str, "email");
        this.claim = longValue;
        this.email = str;
        this.password = str2;
        this.inviteCode = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterSubmission)) {
            return false;
        }
        RegisterSubmission registerSubmission = (RegisterSubmission) obj;
        if (!Intrinsics.areEqual(this.claim, registerSubmission.claim)) {
            return false;
        }
        // Every field must match, and two nulls in the same optional field count as equal.
        return Intrinsics.areEqual(this.email, registerSubmission.email) && Intrinsics.areEqual(this.password, registerSubmission.password) && Intrinsics.areEqual(this.inviteCode, registerSubmission.inviteCode);
    }

    @Override
    public final int hashCode() {
        // A null inviteCode adds 0. The claim and email hashes are combined before the password,
        // so fields in different positions mix into the hash differently.
        return (this.inviteCode == null ? 0 : this.inviteCode.hashCode()) + HashUtils.combine(HashUtils.combine(this.claim.hashCode() * 31, 31, this.email), 31, this.password);
    }

    @Override
    public final String toString() {
        // Prints every field, the password included, exactly as stored.
        return "RegisterSubmission(claim=" + this.claim + ", email=" + this.email + ", password=" + this.password + ", inviteCode=" + this.inviteCode + ")";
    }
}

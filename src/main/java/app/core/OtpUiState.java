/*
 * Immutable state holding an email, a code, sent and loading flags and an optional error key. copy
 * builds a changed state, using the bits of mask to keep chosen fields. Equality, hashing and text
 * cover all five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class OtpUiState {

    public final String email;

    public final String code;

    public final boolean sent;

    public final boolean loading;

    public final String errorKey;

    /**
     * Starting state: empty email and code, both flags false, and no error key.
     */
    public OtpUiState() {
        this("", "", false, false, null);
    }

    public OtpUiState(String email, String code, boolean sent, boolean loading, String errorKey) {
        this.email = email;
        this.code = code;
        this.sent = sent;
        this.loading = loading;
        this.errorKey = errorKey;
    }

    // Each set bit in mask keeps the current value instead of the given one.
    public static OtpUiState copy(OtpUiState otpUiState, String email, String code, boolean sent, boolean loading, String errorKey, int mask) {
        // Example: mask 0x13 (1 | 2 | 0x10) keeps the current email, code and errorKey, and takes
        // the given sent and loading values.
        if ((mask & 1) != 0) email = otpUiState.email;
        if ((mask & 2) != 0) code = otpUiState.code;
        if ((mask & 4) != 0) sent = otpUiState.sent;
        if ((mask & 8) != 0) loading = otpUiState.loading;
        if ((mask & 0x10) != 0) errorKey = otpUiState.errorKey;
        // Throws when otpUiState is null, even when mask is 0 and no field was read from it.
        otpUiState.getClass();
        // Email and code must be non-null after masking; errorKey may stay null.
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(code, "code");
        return new OtpUiState(email, code, sent, loading, errorKey);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OtpUiState)) {
            return false;
        }
        OtpUiState otpUiState = (OtpUiState)obj;
        if (!Intrinsics.areEqual(email, otpUiState.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(code, otpUiState.code)) {
            return false;
        }
        if (sent != otpUiState.sent) {
            return false;
        }
        if (loading != otpUiState.loading) {
            return false;
        }
        return Intrinsics.areEqual(errorKey, otpUiState.errorKey);
    }

    @Override
    public final int hashCode() {
        // The email hash is scaled by 31, then code, sent and loading are each folded in with the
        // multiplier 31. The errorKey hash is added last, counting 0 when it is null.
        int v = HashUtils.combineBoolean(HashUtils.combineBoolean(
                HashUtils.combineString(email.hashCode() * 31, 31, code),
                31, sent), 31, loading);
        String s = errorKey;
        int v1;
        if (s == null) v1 = 0;
        else v1 = s.hashCode();

        return v + v1;
    }

    @Override
    public final String toString() {
        StringBuilder Acc = new StringBuilder("OtpUi(email=").append(email).append(", code=").append(code).append(", sent=").append(sent).append(", loading=").append(loading).append(", errorKey=");
        String s = errorKey;
        return MiscUtils.appendTwoStrings(Acc, s, ")");
    }

}

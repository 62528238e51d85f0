/*
 * Immutable state for the registration screen: form fields, flags for loading, verification and
 * the email step, an error key, and resend and polling deadlines. copy builds a changed state by
 * merging arguments with the current values under a bit mask. equals compares every field, and
 * hashCode and toString cover every field in declaration order.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterUiState {
    public final String email;
    public final String password;
    public final String confirm;
    public final String inviteCode;
    public final boolean legalAccepted;
    public final boolean loading;
    public final boolean checkingVerification;
    public final String errorKey;
    public final boolean checkEmail;
    public final String verificationCode;
    public final long resendCooldownDeadlineMs;
    public final int resendCooldownSeconds;
    public final boolean resendSucceeded;
    public final long verificationPollDeadlineMs;

    public RegisterUiState(
            String email,
            String password,
            String confirm,
            String inviteCode,
            boolean legalAccepted,
            boolean loading,
            boolean checkingVerification,
            String errorKey,
            boolean checkEmail,
            String verificationCode,
            long resendCooldownDeadlineMs,
            int resendCooldownSeconds,
            boolean resendSucceeded,
            long verificationPollDeadlineMs
    ) {
        this.email = email;
        this.password = password;
        this.confirm = confirm;
        this.inviteCode = inviteCode;
        this.legalAccepted = legalAccepted;
        this.loading = loading;
        this.checkingVerification = checkingVerification;
        this.errorKey = errorKey;
        this.checkEmail = checkEmail;
        this.verificationCode = verificationCode;
        this.resendCooldownDeadlineMs = resendCooldownDeadlineMs;
        this.resendCooldownSeconds = resendCooldownSeconds;
        this.resendSucceeded = resendSucceeded;
        this.verificationPollDeadlineMs = verificationPollDeadlineMs;
    }

    // Each set bit in mask keeps the state's current value; without its bit, checkEmail becomes true.
    public static RegisterUiState copy(RegisterUiState state, String email, String password, String confirm,
            String inviteCode, boolean legalAccepted, boolean loading, boolean checkingVerification, String errorKey,
            String verificationCode, long resendCooldownDeadlineMs, int resendCooldownSeconds, boolean resendSucceeded,
            long verificationPollDeadlineMs, int mask) {
        // Bits follow field order from 0x1 for email through 0x2000 for
        // verificationPollDeadlineMs; checkEmail's bit is 0x100 even though it has no argument.
        // For example, mask 0x3FFE keeps everything except email, so only the email argument is
        // used and checkEmail keeps its current value.
        String newEmail;
        if ((mask & 1) != 0) {
            newEmail = state.email;
        } else {
            newEmail = email;
        }
        String newPassword;
        if ((mask & 2) != 0) {
            newPassword = state.password;
        } else {
            newPassword = password;
        }
        String newConfirm;
        if ((mask & 4) != 0) {
            newConfirm = state.confirm;
        } else {
            newConfirm = confirm;
        }
        String newInviteCode = (mask & 8) != 0 ? state.inviteCode : inviteCode;
        boolean newLegalAccepted = (mask & 0x10) != 0 ? state.legalAccepted : legalAccepted;
        boolean newLoading = (mask & 0x20) != 0 ? state.loading : loading;
        boolean newCheckingVerification = (mask & 0x40) != 0 ? state.checkingVerification : checkingVerification;
        String newErrorKey = (mask & 0x80) != 0 ? state.errorKey : errorKey;
        // For example, a mask of 0x3EFF keeps every other field but sets checkEmail to true
        // whatever its current value.
        boolean newCheckEmail = (mask & 0x100) != 0 ? state.checkEmail : true;
        String newVerificationCode = (mask & 0x200) != 0 ? state.verificationCode : verificationCode;
        long newResendCooldownDeadlineMs = (mask & 0x400) != 0 ? state.resendCooldownDeadlineMs : resendCooldownDeadlineMs;
        int newResendCooldownSeconds = (mask & 0x800) != 0 ? state.resendCooldownSeconds : resendCooldownSeconds;
        boolean newResendSucceeded = (mask & 0x1000) != 0 ? state.resendSucceeded : resendSucceeded;
        long newVerificationPollDeadlineMs = (mask & 0x2000) != 0 ? state.verificationPollDeadlineMs : verificationPollDeadlineMs;
        // The null checks run on the merged values, so a null email argument is accepted when bit
        // 0x1 keeps the old email, but throws when that bit is clear.
        Intrinsics.checkNotNullParameter(newEmail, "email");
        Intrinsics.checkNotNullParameter(newPassword, "password");
        Intrinsics.checkNotNullParameter(newConfirm, "confirm");
        return new RegisterUiState(newEmail, newPassword, newConfirm, newInviteCode, newLegalAccepted, newLoading,
                newCheckingVerification, newErrorKey, newCheckEmail, newVerificationCode, newResendCooldownDeadlineMs,
                newResendCooldownSeconds, newResendSucceeded, newVerificationPollDeadlineMs);
    }

    /**
     * All fourteen fields take part. Strings are compared with null-aware equality and the rest by
     * value.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegisterUiState)) {
            return false;
        }
        RegisterUiState other = (RegisterUiState) o;
        if (!Intrinsics.areEqual(email, other.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(password, other.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(confirm, other.confirm)) {
            return false;
        }
        if (!Intrinsics.areEqual(inviteCode, other.inviteCode)) {
            return false;
        }
        if (legalAccepted != other.legalAccepted) {
            return false;
        }
        if (loading != other.loading) {
            return false;
        }
        if (checkingVerification != other.checkingVerification) {
            return false;
        }
        if (!Intrinsics.areEqual(errorKey, other.errorKey)) {
            return false;
        }
        if (checkEmail != other.checkEmail) {
            return false;
        }
        if (!Intrinsics.areEqual(verificationCode, other.verificationCode)) {
            return false;
        }
        if (resendCooldownDeadlineMs != other.resendCooldownDeadlineMs) {
            return false;
        }
        if (resendCooldownSeconds != other.resendCooldownSeconds) {
            return false;
        }
        if (resendSucceeded != other.resendSucceeded) {
            return false;
        }
        return verificationPollDeadlineMs == other.verificationPollDeadlineMs;
    }

    @Override
    public final int hashCode() {
        // Each field is folded into a running hash with a multiplier of 31, in declaration order,
        // through the HashUtils helpers. errorKey is added directly so that a null key contributes
        // 0.
        int hash = HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixString(
                HashUtils.mixString(HashUtils.mixString(email.hashCode() * 31, 31, password), 31, confirm), 31,
                inviteCode), 31, legalAccepted), 31, loading), 31, checkingVerification);
        String key = this.errorKey;
        int partial = HashUtils.mixLong(HashUtils.mixString(HashUtils.mixBoolean(
                (hash + (key == null ? 0 : key.hashCode())) * 31, 31, checkEmail), 31, verificationCode), 31,
                resendCooldownDeadlineMs);
        int tail = HashUtils.mixBoolean(HashUtils.mixInt(resendCooldownSeconds, partial, 31), 31, resendSucceeded);
        // The last field's Long.hashCode is added without a further multiply, which ends the
        // 31-based chain.
        return Long.hashCode(verificationPollDeadlineMs) + tail;
    }

    @Override
    public final String toString() {
        // Every field is included as given, password, confirm and verification code among them.
        StringBuilder builder = new StringBuilder("RegisterUi(email=").append(email).append(", password=").append(password)
                .append(", confirm=").append(confirm).append(", inviteCode=").append(inviteCode).append(", legalAccepted=")
                .append(legalAccepted).append(", loading=").append(loading).append(", checkingVerification=")
                .append(checkingVerification).append(", errorKey=").append(errorKey).append(", checkEmail=")
                .append(checkEmail).append(", verificationCode=").append(verificationCode)
                .append(", resendCooldownDeadlineMs=").append(resendCooldownDeadlineMs)
                .append(", resendCooldownSeconds=").append(resendCooldownSeconds).append(", resendSucceeded=")
                .append(resendSucceeded).append(", verificationPollDeadlineMs=");
        return MiscUtils.appendLongAndString(verificationPollDeadlineMs, ")", builder);
    }
}

package app.core;

/**
 * Reason for a sign-out.
 */
public enum SignOutReason {
    Logout,
    Global,
    OwnerReplacement,
    AccountDeleted
}

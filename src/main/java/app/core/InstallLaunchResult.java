/*
 * Constants without data, so every exhaustive when over this result must handle all three.
 */
package app.core;

/**
 * What asking to install a downloaded update came to: the install started (or one already runs),
 * the user was sent to allow installs from this app, or no install could start.
 */
public enum InstallLaunchResult {
    LAUNCHED,
    PERMISSION_PENDING,
    UNAVAILABLE
}

/*
 * The three constants are declared in the order Enabled, Denied, ChannelDisabled, which fixes
 * their ordinals at 0 to 2.
 */
package app.core;

/** Whether the app may post notifications: allowed, refused by the user, or its channel switched off. */
public enum PermissionStatus {
    Enabled,
    Denied,
    ChannelDisabled
}

/*
 * Two outcomes: the session was released, or the release refused it.
 */
package app.core;

/** How the owner guard answers a manual server switch's release of the running session (SwitchServerAction). */
public enum ReleaseReason {
    Released,
    RejectedByRelease
}

/*
 * Two named channels, Lifecycle and Push, with no other state.
 */
package app.core;

public enum Channel {
    Lifecycle,
    Push;
}

/*
 * Two playback modes, Restart and Reverse, with no extra state.
 */
package app.core;

public enum PlaybackMode {
    Restart,
    Reverse;

    PlaybackMode() {
    }
}

/*
 * Loading progress states: not yet started, in progress, or failed.
 */
package app.core;

public enum LoadState {
    IDLE,
    STARTED,
    FAILED;

    LoadState() {
    }
}

/*
 * Plain constants without data; an exhaustive Kotlin when over them must name all three.
 */
package app.core;

/** How the updater took an install request: it started the install job, one already runs, or no APK is ready for it. */
public enum InstallDispatch {
    DISPATCHED,
    ALREADY_RUNNING,
    NOT_READY
}

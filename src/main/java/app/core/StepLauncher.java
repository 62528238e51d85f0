/*
 * A holder with one member: a gate object created with the launcher and, being final, never
 * replaced, so everyone using one launcher sees the same gate.
 */
package app.core;

/**
 * The OEM guide's launcher (ScreenContent's steps open their settings through ActionTask kind 7, which
 * calls it LaunchHelper and tries each candidate intent in turn). Kind 7 only checks that its gate is there; no
 * first-commit file says more of the gate, so it is a plain object here.
 */
public final class StepLauncher {
    public final Object gate = new Object();
}

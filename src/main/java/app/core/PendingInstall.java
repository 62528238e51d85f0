/*
 * Pairs the ready APK with the install session that commits it; both references are final.
 */
package app.core;

/** An install the updater has claimed: the ready APK and the session it commits. */
public final class PendingInstall {
    public final ReadyApk ready;
    public final InstallSession session;

    public PendingInstall(ReadyApk ready, InstallSession session) {
        this.ready = ready;
        this.session = session;
    }
}

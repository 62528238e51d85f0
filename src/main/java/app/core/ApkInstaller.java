/*
 * Commits the installer session staged for a downloaded update and lets the installer report back
 * through a broadcast. Two session slots track progress: activeSession is the staged session and
 * launchingSession the one claimed for commit. commit addresses an intent to the status receiver,
 * wraps it in a pending intent keyed by the session id, and clears the claim if the commit throws.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.net.Uri;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The updater's install side (the update manager's, which other code names UpdateRepository,
 * UpdateCoordinator and CoroutineOwner): the update state (a {@link ReadyApk} once a download checks
 * out), the installer session staged for it, the install it has claimed, and the commit of that
 * session. Everything it guards is read and written under {@link #lock}.
 */
public final class ApkInstaller {
    public final Object lock = new Object();
    public final MutableStateFlow state;
    public final Context installTarget;
    public final Function1 canInstallPackages;
    public final CoroutineScope scope;
    /**
     * Compared by reference in isSessionCurrent, so a session that has been replaced no longer
     * counts as current.
     */
    public InstallSession activeSession;
    public InstallSession launchingSession;

    public ApkInstaller(Context installTarget, MutableStateFlow state, Function1 canInstallPackages,
            CoroutineScope scope) {
        this.installTarget = installTarget;
        this.state = state;
        this.canInstallPackages = canInstallPackages;
        this.scope = scope;
    }

    /** Whether the session is still the one staged for the ready APK; callers hold the lock. */
    public boolean isSessionCurrent(InstallSession session) {
        return session == this.activeSession;
    }

    /**
     * Commits the claimed session; PackageInstaller reports its status to UpdateInstallStatusReceiver.
     * When the commit cannot be made, the claim is released so a later request can try again.
     */
    public void commit(PendingInstall pending) {
        InstallSession session = pending.session;
        Context context = this.installTarget;
        Intent intent = new Intent();
        intent.setClassName(context, "com.jalsavik.aegissole.core.update.UpdateInstallStatusReceiver");
        intent.setAction("com.jalsavik.aegissole.action.UPDATE_INSTALL_STATUS");
        // The data URI carries the session id and nonce, so intents for different sessions never
        // compare equal and each pending intent stays distinct beyond its request code.
        intent.setData(new Uri.Builder().scheme("aegis-update-install").authority(context.getPackageName())
                .appendPath(String.valueOf(session.sessionId)).appendPath(session.nonce).build());
        intent.putExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_SESSION_ID", session.sessionId);
        intent.putExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_NONCE", session.nonce);
        // FLAG_MUTABLE | FLAG_UPDATE_CURRENT, so the installer can add its status extras.
        IntentSender sender = PendingIntent.getBroadcast(context, session.sessionId, intent,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender();
        // try-with-resources closes the opened session handle whether or not the commit succeeds.
        try (PackageInstaller.Session opened = context.getPackageManager().getPackageInstaller()
                .openSession(session.sessionId)) {
            opened.commit(sender);
        } catch (IOException | IllegalStateException | SecurityException e) {
            Logs.tree.w(e, "ApkInstaller.commit: session %d could not be committed", session.sessionId);
            // The claim is cleared only if it still names this session, so a claim another request
            // has taken since is left alone.
            synchronized (this.lock) {
                if (this.launchingSession == session) {
                    this.launchingSession = null;
                }
            }
        }
    }
}

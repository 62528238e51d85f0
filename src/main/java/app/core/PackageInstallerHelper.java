/*
 * Stages and commits app self-updates through the platform PackageInstaller. stageUpdate creates a
 * session and streams the APK into it while computing SHA-256. It returns success only if the
 * digest matches the expected value, and abandons the session on a mismatch or an I/O failure. The
 * caller then passes the StagedUpdate to commitStagedUpdate together with an
 * InstallAttemptIdentity whose session id must match. The commit result arrives as a broadcast to
 * UpdateInstallStatusReceiver carrying the session id and nonce, while getSessionProgress polls a
 * session and abandonSession discards one.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;

import com.jalsavik.aegissole.core.update.UpdateInstallStatusReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PackageInstallerHelper {
    private static final PackageInstallerCompanion Companion = new PackageInstallerCompanion();

    public final Context context;

    public PackageInstallerHelper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * The installer is looked up on each call rather than cached; a null result fails the check
     * with an exception instead of being returned.
     */
    public final PackageInstaller packageInstaller() {
        PackageInstaller packageInstaller = this.context.getPackageManager().getPackageInstaller();
        Intrinsics.checkNotNullExpressionValue(packageInstaller, "getPackageInstaller(...)");
        return packageInstaller;
    }

    public final void abandonSession(StagedUpdate stagedUpdate) {
        Intrinsics.checkNotNullParameter(stagedUpdate, "stagedUpdate");
        // Errors from a closed or inaccessible session are swallowed, so abandoning is best-effort
        // and never throws these to the caller.
        try {
            packageInstaller().abandonSession(stagedUpdate.sessionId);
        } catch (IllegalStateException | SecurityException unused) {
        }
    }

    /**
     * Scans only sessions owned by this app, and returns null when the id is not among them or
     * access is denied.
     */
    public final SessionProgress getSessionProgress(int sessionId) {
        try {
            List<PackageInstaller.SessionInfo> mySessions = packageInstaller().getMySessions();
            Intrinsics.checkNotNullExpressionValue(mySessions, "getMySessions(...)");
            for (PackageInstaller.SessionInfo sessionInfo : mySessions) {
                if (sessionInfo.getSessionId() == sessionId) {
                    return new SessionProgress(sessionInfo.getProgress(), sessionInfo.isActive());
                }
            }
            return null;
        } catch (SecurityException unused) {
            return null;
        }
    }

    public final boolean commitStagedUpdate(StagedUpdate stagedUpdate, InstallAttemptIdentity identity) {
        Intrinsics.checkNotNullParameter(stagedUpdate, "stagedUpdate");
        Intrinsics.checkNotNullParameter(identity, "identity");
        int stagedSessionId = stagedUpdate.sessionId;
        int sessionId = identity.sessionId;
        // Refuses to commit when the identity belongs to another session; nothing is opened in
        // that case.
        if (sessionId != stagedSessionId) {
            return false;
        }
        Context mContext = this.context;
        String nonce = identity.nonce;
        Intent intent = new Intent(mContext, (Class<?>) UpdateInstallStatusReceiver.class);
        intent.setAction("com.jalsavik.aegissole.action.UPDATE_INSTALL_STATUS");
        // The session id and nonce go into the data URI as well as the extras, so each attempt's
        // intent is distinct for PendingIntent matching, which compares data but not extras.
        intent.setData(new Uri.Builder().scheme("aegis-update-install").authority(mContext.getPackageName()).appendPath(String.valueOf(sessionId)).appendPath(nonce).build());
        intent.putExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_SESSION_ID", sessionId);
        intent.putExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_NONCE", nonce);
        // FLAG_MUTABLE | FLAG_UPDATE_CURRENT, so the installer can add its status extras.
        IntentSender intentSender = PendingIntent.getBroadcast(mContext, stagedSessionId, intent, 167772160).getIntentSender();
        Intrinsics.checkNotNullExpressionValue(intentSender, "getIntentSender(...)");
        try {
            // A true result only means the commit was handed off; the install outcome arrives
            // later through the broadcast.
            PackageInstaller.Session sessionOpenSession = packageInstaller().openSession(stagedSessionId);
            try {
                sessionOpenSession.commit(intentSender);
            } catch (Throwable th) {
                CloseableKt.closeFinally(sessionOpenSession, th);
                throw th;
            }
            sessionOpenSession.close();
            return true;
        } catch (IOException | IllegalStateException | SecurityException unused) {
            return false;
        }
    }

    public final StageOutcome stageUpdate(File apk, String expectedSha256) {
        Intrinsics.checkNotNullParameter(apk, "source");
        Intrinsics.checkNotNullParameter(expectedSha256, "expectedSha256");
        // Mode 1 requests a full install, and the session targets this app's own package name.
        PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(1);
        sessionParams.setAppPackageName(this.context.getPackageName());
        sessionParams.setSize(apk.length());
        sessionParams.setInstallReason(4);
        // The extra session configuration is applied only from API level 31.
        if (Build.VERSION.SDK_INT >= 31) {
            PlatformSessionSupport.configureSessionParams(sessionParams);
        }
        int createdSessionId;
        try {
            createdSessionId = packageInstaller().createSession(sessionParams);
        } catch (IOException | SecurityException unused) {
            // No session exists yet, so there is nothing to abandon here.
            return StageFailure.INSTANCE;
        }
        StagedUpdate stagedUpdate = new StagedUpdate(createdSessionId);
        MessageDigest messageDigest;
        FileInputStream fileInputStream;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            fileInputStream = new FileInputStream(apk);
        } catch (IOException | IllegalStateException | SecurityException unused) {
            abandonSession(stagedUpdate);
            return StageFailure.INSTANCE;
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected; the checked
            // exception is rethrown unchecked.
            throw rethrow(e);
        }
        try {
            try {
                PackageInstaller.Session sessionOpenSession = packageInstaller().openSession(createdSessionId);
                try {
                    // Writes a single entry named base.apk from offset 0, with the file's full
                    // length declared up front.
                    OutputStream outputStreamOpenWrite = sessionOpenSession.openWrite("base.apk", 0L, apk.length());
                    try {
                        // Copies the APK into the session while hashing it.
                        byte[] bArr = new byte[65536];
                        while (true) {
                            int i2 = fileInputStream.read(bArr);
                            // With a non-empty buffer, read returns -1 only at end of stream, so
                            // any non-positive count ends the copy.
                            if (i2 <= 0) {
                                break;
                            }
                            outputStreamOpenWrite.write(bArr, 0, i2);
                            messageDigest.update(bArr, 0, i2);
                        }
                        // fsync forces the written bytes to storage before the stream is closed.
                        sessionOpenSession.fsync(outputStreamOpenWrite);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(outputStreamOpenWrite, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(outputStreamOpenWrite, null);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(sessionOpenSession, th);
                    throw th;
                }
                sessionOpenSession.close();
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileInputStream, th);
                throw th;
            }
            fileInputStream.close();
            // The digest covers exactly the bytes that were written into the session, not a
            // separate read of the file.
            byte[] bArrDigest = messageDigest.digest();
            Intrinsics.checkNotNullExpressionValue(bArrDigest, "digest(...)");
            // The digest bytes are joined through ByteTransform with no separator and no length
            // limit (-1), then compared with expectedSha256 ignoring case.
            if (StringsKt.equals(ArraysKt.joinToString(bArrDigest, "", "", "", -1, "...", new ByteTransform(3)), expectedSha256, true)) {
                return new StageSuccess(stagedUpdate);
            }
            // On a mismatch the session is abandoned, so it is not left behind for
            // commitStagedUpdate.
            abandonSession(stagedUpdate);
            return StageMismatch.INSTANCE;
        } catch (IOException | IllegalStateException | SecurityException unused) {
            abandonSession(stagedUpdate);
            return StageFailure.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}

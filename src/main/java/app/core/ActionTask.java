/*
 * Bundles many small UI and tunnel actions into one callable object whose behaviour is picked by
 * kind, with three untyped slots holding that action's inputs. now() switches on kind, casts the
 * slots to the types that branch needs, and returns a unit marker, a Boolean, or for kind 4 a
 * restored session snapshot or null. The same slot means different things in different branches,
 * so a constructor call and the kind it passes must agree or the casts fail with
 * ClassCastException. invoke() delegates to now(), and any exception, checked or not, is rethrown
 * unchanged through rethrow().
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Result.Failure;
import androidx.lifecycle.ViewModelKt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.security.keystore.KeyGenParameterSpec;

import com.jalsavik.aegissole.core.network.Device;
import com.jalsavik.aegissole.core.network.InviteView;
import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Iterator;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class ActionTask implements Clock3, zR, Action {
    /**
     * Selects the branch in now(); values 0 to 13 have their own case and any other value runs the
     * default branch.
     */
    public final int kind;
    /**
     * Input slots whose types are fixed per kind; for example kind 11 expects a TunnelManager
     * here, a ServerConfig in secondary and an optional server id String in tertiary.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Builds the kind 8 action: primary is the permission launcher, secondary the flag that is
     * read and tertiary the flag that gets cleared.
     */
    public ActionTask(ResultLauncher settingsHolder, ValueSetter valueSetter, ValueSetter valueSetter2) {
        this.kind = 8;
        this.primary = settingsHolder;
        this.secondary = valueSetter;
        this.tertiary = valueSetter2;
    }

    /**
     * The second argument goes into tertiary and the third into secondary, so callers must pass
     * them in that crossed order for the casts in now() to line up; the last argument is the kind.
     */
    public ActionTask(Object pin, Object onRequestCode, Object context, int i) {
        this.kind = i;
        this.primary = pin;
        this.tertiary = onRequestCode;
        this.secondary = context;
    }

    @Override
    public final Object now() {
        try {
            switch (this.kind) {
                case 0:
                    ((ValueSetter) this.secondary).setValue(null);
                    ErrorPayload errorPayload = (ErrorPayload) this.primary;
                    VpnViewModel vpnViewModel = (VpnViewModel) this.tertiary;
                    RequestContext requestContext = errorPayload.request;
                    ConnectionCoordinator tunnelActivator = vpnViewModel.connectionCoordinator;
                    if (requestContext == null) {
                        vpnViewModel.lastAttemptTime++;
                        tunnelActivator.startSessionTask(null, null);
                    } else {
                        vpnViewModel.lastAttemptTime++;
                        tunnelActivator.startSessionTask(null, requestContext);
                    }
                    return UnitMarker.INSTANCE;
                case 1:
                    Device device = (Device) this.tertiary;
                    DeviceViewModel deviceViewModel = (DeviceViewModel) this.primary;
                    String deviceId = device.deviceId;
                    Intrinsics.checkNotNullParameter(deviceId, "deviceId");
                    // Increments lastRefresh and hands the new value to the revoke task as its
                    // generation; for example from 4 the task gets 5.
                    long j = deviceViewModel.lastRefresh + 1;
                    deviceViewModel.lastRefresh = j;
                    DeviceStatus deviceStatus = new DeviceStatus(deviceId, DeviceStatusKind.Revoking);
                    MutableStateFlow stateFlowHolder = deviceViewModel.statusFlow;
                    stateFlowHolder.getClass();
                    // The Revoking status is published before the revoke coroutine is launched.
                    stateFlowHolder.setValue(deviceStatus);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(deviceViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RevokeDeviceTask(deviceViewModel, deviceId, j, null));
                    ((ValueSetter) this.secondary).setValue(null);
                    return UnitMarker.INSTANCE;
                case 2:
                    ResolveSubscriptionTask resolveSubscriptionTask = new ResolveSubscriptionTask((SubscriptionUrlProvider) this.tertiary, (Context) this.secondary, null);
                    BuildersKt.launch((CoroutineScope) this.primary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, resolveSubscriptionTask);
                    return UnitMarker.INSTANCE;
                case 3:
                    String str = ((InviteView) this.tertiary).code;
                    Context context = (Context) this.primary;
                    // The service is cast only if it really is a ClipboardManager; otherwise the
                    // copy is skipped but the toast still shows.
                    Object systemService = context.getSystemService("clipboard");
                    android.content.ClipboardManager clipboardManager = systemService instanceof android.content.ClipboardManager ? (android.content.ClipboardManager) systemService : null;
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(android.content.ClipData.newPlainText("invite_code", str));
                    }
                    // Duration 0 is Toast.LENGTH_SHORT; the message text comes from the secondary
                    // slot.
                    android.widget.Toast.makeText(context, (String) this.secondary, 0).show();
                    return UnitMarker.INSTANCE;
                case 4:
                    CacheKey cacheKey = (CacheKey) this.primary;
                    Context context2 = (Context) this.tertiary;
                    // Stays null unless every check below passes, so a null result means nothing
                    // was restored.
                    SessionSnapshot restored = null;
                    if (cacheKey == null) {
                        // With no owner key the stored record is removed; the hasRecord result is
                        // not used here.
                        SessionStoreCompanion.hasRecord(context2);
                        SessionStoreCompanion.deleteRecord(context2);
                    } else if (SessionStoreCompanion.hasRecord(context2)) {
                        SessionSnapshot snapshot = StoredRecords.snapshotOf(SessionStoreCompanion.readRecord(context2));
                        // A record that yields no snapshot is left on disk and nothing is
                        // restored.
                        if (snapshot != null) {
                            Long ownerGeneration = cacheKey.ownerGeneration;
                            Long storedGeneration = snapshot.ownerGeneration;
                            String ownerId = cacheKey.ownerId;
                            String storedOwnerId;
                            RestoreDecision decision;
                            // Restore only when both owner ids are present and equal and the generations match.
                            if (ownerId != null && !StringsKt.isBlank(ownerId) && (storedOwnerId = snapshot.ownerId) != null
                                    && !StringsKt.isBlank(storedOwnerId) && ownerId.equals(storedOwnerId)
                                    && ownerGeneration.equals(storedGeneration)) {
                                decision = RestoreDecision.RESTORE;
                            } else {
                                // For example owner ids "a" and "a" with generations 5 and 4 give
                                // REJECT_AND_DELETE, so the record is deleted and null returned.
                                decision = RestoreDecision.REJECT_AND_DELETE;
                            }
                            // Even a matching record is deleted unless the session owner's current
                            // key still equals cacheKey, which covers the owner changing while the
                            // record was read.
                            if (decision == RestoreDecision.RESTORE && Intrinsics.areEqual(((SessionOwner) this.secondary).currentOwner(), cacheKey)) {
                                restored = snapshot;
                            } else {
                                SessionStoreCompanion.deleteRecord(context2);
                            }
                        }
                    }
                    return restored;
                case 5:
                    SessionSnapshot sessionSnapshot = (SessionSnapshot) this.secondary;
                    SessionStoreCompanion companion = SessionStore2.Companion;
                    SessionStore2 sessionStore = (SessionStore2) this.primary;
                    Context context3 = sessionStore.context;
                    companion.getClass();
                    // Writes only when a record already exists; with none present this branch does
                    // nothing and returns unit.
                    if (SessionStoreCompanion.hasRecord(context3)) {
                        LocalStore ownerSource = sessionStore.sessionOwner;
                        CacheKey currentOwner = ownerSource.currentOwner();
                        CacheKey cacheKey2 = (CacheKey) this.tertiary;
                        // If the owner changed since this task was built, the old owner's record
                        // is deleted instead of overwritten.
                        if (!Intrinsics.areEqual(currentOwner, cacheKey2)) {
                            SessionStoreCompanion.deleteRecord(context3);
                        } else {
                            // The marker is parsed as "ownerHash:generation" text; a read error of
                            // any kind becomes a null marker.
                            Path markerPath = SessionStoreCompanion.storageDir(context3).resolve("aegis_user_stop.marker");
                            Object markerResult = null;
                            try {
                                byte[] markerBytes = Files.readAllBytes(markerPath);
                                Intrinsics.checkNotNullExpressionValue(markerBytes, "readAllBytes(...)");
                                markerResult = new String(markerBytes, Charsets.UTF_8);
                            } catch (Throwable th) {
                                markerResult = ResultKt.createFailure(th);
                            }
                            if (markerResult instanceof Failure) {
                                markerResult = null;
                            }
                            String marker = (String) markerResult;
                            // separator <= 0 covers both a missing colon and a colon at position
                            // 0, either of which yields no generation; "abc:7" gives separator 3
                            // and generation 7, while ":7" gives none.
                            int separator = marker != null ? StringsKt.indexOf(marker, ':', 0, false) : -1;
                            Long markerGeneration = (marker == null || separator <= 0) ? null : StringsKt.toLongOrNull(marker.substring(separator + 1));
                            if (markerGeneration != null) {
                                String strSubstring = marker.substring(0, separator);
                                Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
                                // A marker for this owner with a generation at or above the
                                // owner's, e.g. marker 7 against owner generation 5, means the
                                // session was stopped by the user, so the record is deleted and
                                // nothing is written.
                                if (strSubstring.equals(OwnerHashes.hashOwner(cacheKey2.ownerId)) && markerGeneration.longValue() >= cacheKey2.ownerGeneration) {
                                    SessionStoreCompanion.deleteRecord(context3);
                                    return UnitMarker.INSTANCE;
                                }
                            }
                            // Any other marker, whether for another owner, older or unparseable,
                            // is removed before writing; an absent file is ignored.
                            Files.deleteIfExists(markerPath);
                            // Reuses an existing key; only when the keystore reports none is a new
                            // one generated.
                            UsabilityResult keyStatus = SessionStoreCompanion.existingKey();
                            if (keyStatus.equals(KeyAbsent.INSTANCE)) {
                                try {
                                    // Keeps the checked catch clauses below legal.
                                    if (false) {
                                        throw (KeyStoreException) null;
                                    }
                                    if (false) {
                                        throw (UnrecoverableKeyException) null;
                                    }
                                    if (false) {
                                        throw (CertificateException) null;
                                    }
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    // Creates an AES-256 key in the Android keystore under a fixed
                                    // alias; purpose 3 combines encrypt (1) and decrypt (2).
                                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                                    keyGenerator.init(new KeyGenParameterSpec.Builder("aegis_last_session_aes_gcm", 3).setKeySize(256).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build());
                                    SecretKey generatedKey = keyGenerator.generateKey();
                                    Intrinsics.checkNotNullExpressionValue(generatedKey, "generateKey(...)");
                                    keyStatus = new KeyReady(generatedKey);
                                } catch (KeyStoreException e) {
                                    keyStatus = SessionStoreCompanion.failedKey(e);
                                } catch (NoSuchAlgorithmException e2) {
                                    keyStatus = SessionStoreCompanion.failedKey(e2);
                                } catch (UnrecoverableKeyException e3) {
                                    keyStatus = SessionStoreCompanion.failedKey(e3);
                                } catch (CertificateException e4) {
                                    keyStatus = SessionStoreCompanion.failedKey(e4);
                                } catch (IOException e5) {
                                    keyStatus = SessionStoreCompanion.failedKey(e5);
                                } catch (GeneralSecurityException e6) {
                                    keyStatus = SessionStoreCompanion.failedKey(e6);
                                } catch (ProviderException e7) {
                                    keyStatus = SessionStoreCompanion.failedKey(e7);
                                }
                            }
                            // Becomes true only when the encrypted record is stored and reads back
                            // as an equal snapshot.
                            boolean written = false;
                            if (keyStatus instanceof KeyReady) {
                                SecretKey secretKey = ((KeyReady) keyStatus).key;
                                byte[] record = null;
                                try {
                                    record = com.jalsavik.aegissole.core.tunnel.SessionRecordCipher.encrypt(sessionSnapshot, secretKey);
                                } catch (GeneralSecurityException e10) {
                                    SessionStoreCompanion.logKeyError(context3, e10);
                                } catch (ProviderException e11) {
                                    SessionStoreCompanion.logKeyError(context3, e11);
                                }
                                if (record != null) {
                                    boolean stored = false;
                                    try {
                                        try {
                                            // Write to a temporary file first, then move it over the record atomically.
                                            Path storageDir = context3.getApplicationContext().getNoBackupFilesDir().toPath();
                                            Files.createDirectories(storageDir);
                                            Path tempPath = storageDir.resolve("aegis_last_session.record.tmp");
                                            // TRUNCATE_EXISTING discards leftovers from an earlier
                                            // interrupted write to the same temporary file.
                                            FileChannel channel = FileChannel.open(tempPath, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
                                            try {
                                                ByteBuffer buffer = ByteBuffer.wrap(record);
                                                while (buffer.hasRemaining()) {
                                                    channel.write(buffer);
                                                }
                                                // force(true) flushes data and metadata so the
                                                // content is on storage before the rename makes it
                                                // visible.
                                                channel.force(true);
                                            } catch (Throwable th2) {
                                                // On failure the channel is closed with the original
                                                // error kept, then rethrown; IO and security errors
                                                // are caught below, any other error leaves now().
                                                CloseableKt.closeFinally(channel, th2);
                                                throw th2;
                                            }
                                            channel.close();
                                            // ATOMIC_MOVE with REPLACE_EXISTING swaps the new file
                                            // in place of the old record in one step; a failure
                                            // here leaves stored false.
                                            Files.move(tempPath, storageDir.resolve("aegis_last_session.record"), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
                                            stored = true;
                                        } catch (IOException e8) {
                                            Logs.logger.error(e8, "LastSessionStore encrypted record write failed");
                                        } catch (SecurityException e9) {
                                            Logs.logger.error(e9, "LastSessionStore encrypted record write failed");
                                        }
                                    } finally {
                                        // The encrypted bytes are zeroed in every outcome,
                                        // including failed writes.
                                        Arrays.fill(record, 0, record.length, (byte) 0);
                                    }
                                    if (stored) {
                                        // Reads the record back and compares its snapshot with the
                                        // one being saved, so a stored but unreadable or different
                                        // record counts as a failure.
                                        StoredRecord storedRecord = SessionStoreCompanion.readRecord(context3);
                                        StoredSnapshot storedSnapshot2 = storedRecord instanceof StoredSnapshot ? (StoredSnapshot) storedRecord : null;
                                        written = Intrinsics.areEqual(storedSnapshot2 != null ? storedSnapshot2.snapshot : null, sessionSnapshot);
                                    }
                                }
                            } else if (keyStatus.equals(KeyAbsent.INSTANCE)) {
                                // These branches only report why no key was usable; written stays
                                // false, so the record is deleted afterwards.
                                Logs.logger.warn("LastSessionStore encrypted key missing");
                            } else if (keyStatus instanceof KeyUnavailable) {
                                Logs.logger.error(((KeyUnavailable) keyStatus).cause, "LastSessionStore encrypted key unavailable", new Object[0]);
                            } else {
                                if (!(keyStatus instanceof UnusableResult)) {
                                    // Any other key status type aborts with an exception.
                                    throw new ParcelReadException(0);
                                }
                                SessionStoreCompanion.markUnusable(context3, ((UnusableResult) keyStatus).error);
                            }
                            // A failed write deletes the record rather than leaving the previous
                            // session's data; a successful one is still removed if the owner
                            // changed during the write.
                            if (!written) {
                                SessionStoreCompanion.deleteRecord(context3);
                                Logs.logger.warn("LastSessionStore encrypted record write failed");
                            } else if (!Intrinsics.areEqual(ownerSource.currentOwner(), cacheKey2)) {
                                SessionStoreCompanion.deleteRecord(context3);
                            }
                        }
                    }
                    return UnitMarker.INSTANCE;
                case 6:
                    // Runs the primary action when the flag is true, otherwise the delayed action
                    // in tertiary.
                    if (((Boolean) ((ValueSetter) this.secondary).getValue()).booleanValue()) {
                        ((Clock3) this.primary).now();
                    } else {
                        DelayedAction.run((DelayedAction) this.tertiary);
                    }
                    return UnitMarker.INSTANCE;
                case 7:
                    StepLauncher launchHelper = (StepLauncher) this.primary;
                    launchHelper.getClass();
                    Context context4 = (Context) this.tertiary;
                    Intrinsics.checkNotNullParameter(context4, "context");
                    OemStep intentStep = (OemStep) this.secondary;
                    Intrinsics.checkNotNullParameter(intentStep, "step");
                    launchHelper.gate.getClass();
                    String packageName = context4.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                    // Candidates are built from this app's package name and tried in the order the
                    // step returns them.
                    Iterator it = intentStep.candidates(packageName).iterator();
                    // Tries each resolvable candidate until one launches.
                    while (true) {
                        if (!it.hasNext()) {
                            Logs.logger.warn("No resolvable intent for %s", intentStep.name());
                            return UnitMarker.INSTANCE;
                        }
                        Intent intent = (Intent) it.next();
                        PackageManager packageManager = context4.getPackageManager();
                        // A candidate counts as launchable if either resolveActivity or
                        // queryIntentActivities finds a target; only when both find nothing is it
                        // skipped.
                        if (intent.resolveActivity(packageManager) == null && packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                            continue;
                        }
                        Object launchResult;
                        try {
                            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when starting an
                            // activity from a context that is not an activity.
                            context4.startActivity(intent.addFlags(268435456));
                            launchResult = UnitMarker.INSTANCE;
                        } catch (Throwable th4) {
                            launchResult = ResultKt.createFailure(th4);
                        }
                        // A launch that throws is logged and the loop moves to the next candidate;
                        // the first success ends the action.
                        Throwable launchError = (launchResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) launchResult).exception : null);
                        if (launchError != null) {
                            Logs.logger.error(launchError, "Launch intent failed: %s", intent);
                        }
                        if (!(launchResult instanceof Failure)) {
                            return UnitMarker.INSTANCE;
                        }
                    }
                case 8:
                    float f = PairingScreenKt.cardWidth;
                    // When the flag in secondary is true the tertiary flag is cleared; otherwise
                    // the camera permission is requested through the launcher.
                    if (((Boolean) ((ValueSetter) this.secondary).getValue()).booleanValue()) {
                        ((ValueSetter) this.tertiary).setValue(Boolean.FALSE);
                    } else {
                        ((ResultLauncher) this.primary).launch("android.permission.CAMERA");
                    }
                    return UnitMarker.INSTANCE;
                case 9:
                    // Launches reactivation in the given scope, passing the secondary action into
                    // the task.
                    ReactivateTask reactivateTask = new ReactivateTask((ReactivationViewModel) this.tertiary, (Clock3) this.secondary, null);
                    BuildersKt.launch((CoroutineScope) this.primary, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, reactivateTask);
                    return UnitMarker.INSTANCE;
                case 10:
                    ((java.util.concurrent.atomic.AtomicBoolean) this.primary).set(true);
                    okhttp3.Call cancellable = (okhttp3.Call) ((java.util.concurrent.atomic.AtomicReference) this.tertiary).get();
                    if (cancellable != null) {
                        cancellable.cancel();
                    }
                    ((java.util.concurrent.Future) this.secondary).cancel(false);
                    return UnitMarker.INSTANCE;
                case 11:
                    TunnelManager tunnelManager = (TunnelManager) this.primary;
                    String str3 = (String) this.tertiary;
                    ServerConfig serverConfig = (ServerConfig) this.secondary;
                    // Returns true only when the tunnel state is ConnectedState, the optional
                    // server id matches it (null accepts any), and the active connection's server
                    // id equals the given config's id.
                    Object stateValue = tunnelManager.scheduleDial.getValue();
                    ConnectedState connectedState = stateValue instanceof ConnectedState ? (ConnectedState) stateValue : null;
                    if (connectedState != null && (str3 == null || Intrinsics.areEqual(connectedState.serverId, str3))) {
                        Object activeServerId = null;
                        ActiveConnection activeConnection = tunnelManager.clearResidentialState;
                        if (activeConnection != null) {
                            ServerConfig activeServer = activeConnection.serverConfig;
                            if (activeServer != null) {
                                activeServerId = activeServer.id;
                            }
                        }
                        // For example connected to "s1", filter null, active server "s1" and
                        // config "s1" give true; with no active connection, null is compared
                        // against the config id.
                        return Boolean.valueOf(Intrinsics.areEqual(activeServerId, serverConfig.id));
                    }
                    return Boolean.FALSE;
                case 12:
                    TunnelManager tunnelManager2 = (TunnelManager) this.primary;
                    // Sends a user-initiated disconnect to the VPN service; owner hash, generation
                    // and session id are added only when present.
                    android.content.Intent intent2 = new android.content.Intent(tunnelManager2.context, (Class<?>) TunnelVpnService.class);
                    intent2.setAction("com.jalsavik.aegissole.DISCONNECT");
                    intent2.putExtra("user_initiated", true);
                    CacheKey cacheKey3 = (CacheKey) this.tertiary;
                    if (cacheKey3 != null) {
                        intent2.putExtra("owner_hash", OwnerHashes.hashOwner(cacheKey3.ownerId));
                        intent2.putExtra("owner_generation", cacheKey3.ownerGeneration);
                    }
                    String str5 = (String) this.secondary;
                    if (str5 != null) {
                        intent2.putExtra("session_id", str5);
                    }
                    Object serviceResult;
                    try {
                        // Errors from startService are logged and swallowed so the caller gets
                        // unit either way.
                        serviceResult = tunnelManager2.context.startService(intent2);
                    } catch (Throwable th5) {
                        serviceResult = ResultKt.createFailure(th5);
                    }
                    Throwable serviceError = (serviceResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) serviceResult).exception : null);
                    if (serviceError != null) {
                        Logs.logger.error(serviceError, "Unable to deliver disconnect to service");
                    }
                    return UnitMarker.INSTANCE;
                case 13:
                    TunnelManager tunnelManager4 = (TunnelManager) this.primary;
                    ActiveConnection expectedConnection = (ActiveConnection) this.tertiary;
                    CacheKey cacheKey4 = (CacheKey) this.secondary;
                    // True only when the current connection is the very same instance (reference
                    // equality), the owner still matches, and the tunnel is connecting, connected
                    // or reconnecting.
                    return Boolean.valueOf(tunnelManager4.clearResidentialState == expectedConnection && tunnelManager4.matchesOwner(cacheKey4)
                            && (tunnelManager4.scheduleDial.getValue() instanceof ConnectingState
                                    || tunnelManager4.scheduleDial.getValue() instanceof ConnectedState
                                    || tunnelManager4.scheduleDial.getValue() instanceof ReconnectingState));
                default:
                    TunnelManager tunnelManager3 = (TunnelManager) this.primary;
                    Messenger messenger = (Messenger) this.tertiary;
                    ActivationRequest activationRequest = (ActivationRequest) this.secondary;
                    // Acts only if this messenger is still the current one; a reply to an older
                    // messenger changes nothing.
                    if (Intrinsics.areEqual(tunnelManager3.emitResidentialTelemetry, messenger)) {
                        // A new ActiveConnection is installed only for a non-null request whose
                        // owner still matches, but state is refreshed in either case.
                        if (activationRequest != null && tunnelManager3.matchesOwner(activationRequest.owner)) {
                            tunnelManager3.clearResidentialState = new ActiveConnection(activationRequest.owner, activationRequest.server, activationRequest.route, activationRequest.sessionId, null, null, null, null, null, null, null);
                        }
                        TunnelManager.refreshState(tunnelManager3);
                    }
                    return UnitMarker.INSTANCE;
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked ones included, leaves now() unchanged even though now()
            // declares no checked exceptions.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final Object invoke() {
        // Both entry points run the same branch.
        return now();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

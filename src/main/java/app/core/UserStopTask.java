/*
 * Callable whose kind picks between recording a user stop and clearing a matching restart record
 * for the VPN service. With kind 0 it first checks whether the stored restart record or an
 * existing marker file belongs to another session or to a newer sequence, and if so returns TRUE
 * without writing anything. Otherwise it writes "sessionId:sequence" to the marker, flushes it to
 * storage, then clears the restart record, logging but not throwing if that fails. Kind 0 returns
 * TRUE on every path, while the other kind returns the unit marker.
 */
package app.core;

import kotlin.io.CloseableKt;
import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/**
 * kind 0:用户主动停止时持久写入 marker,并移除重启记录;其他:重启记录仍属于该会话时将其移除。
 */
public final class UserStopTask implements Clock3 {
    public final int kind;
    public final TunnelVpnService vpnService;
    public final TelemetryOwner stopRecord;

    public UserStopTask(TunnelVpnService vpnService, TelemetryOwner stopRecord, int i) {
        this.kind = i;
        this.vpnService = vpnService;
        this.stopRecord = stopRecord;
    }

    @Override
    public final Object now() {
        try {
            Object unitMarker = UnitMarker.INSTANCE;
            TelemetryOwner telemetryOwner = this.stopRecord;
            TunnelVpnService tunnelVpnService = this.vpnService;
            switch (this.kind) {
                case 0:
                    SessionStore2.Companion.getClass();
                    // The marker lives in the no-backup files directory, so it is kept out of
                    // backups.
                    Path resolve = tunnelVpnService.getApplicationContext().getNoBackupFilesDir().toPath().resolve("aegis_user_stop.marker");
                    String str2 = null;
                    // With no stop record, the supersession checks are skipped and an empty marker
                    // is written.
                    if (telemetryOwner != null) {
                        RestartState state = SessionStoreCompanion.readRestartRecord(tunnelVpnService);
                        StoredRestartState stored = state instanceof StoredRestartState ? (StoredRestartState) state : null;
                        RestartRecord record = stored != null ? stored.record : null;
                        long j2 = telemetryOwner.sequence;
                        String str = telemetryOwner.sessionId;
                        // A restart record that belongs to another profile, or has a higher
                        // sequence than this stop, means this stop is outdated, so nothing is
                        // written.
                        if (record != null && (!Intrinsics.areEqual(Profiles.idOf(record.profile), str) || record.sequence > j2)) {
                            return Boolean.TRUE;
                        }
                        Object result;
                        try {
                            // A missing or unreadable marker ends up as a Failure result, string
                            // stays null, and the marker check is skipped.
                            byte[] readAllBytes = Files.readAllBytes(resolve);
                            Intrinsics.checkNotNullExpressionValue(readAllBytes, "readAllBytes(...)");
                            Charset charset = Charsets.UTF_8;
                            result = new String(readAllBytes, charset);
                        } catch (Throwable th) {
                            result = ResultKt.createFailure(th);
                        }
                        String string = (String) (!(result instanceof Failure) ? result : null);
                        // Splits at the first colon, e.g. "abc:7" gives separator 3 and sequence
                        // 7; a colon at index 0 or none at all leaves storedSequence null.
                        int separator = string != null ? StringsKt.indexOf(string, ':', 0, false) : -1;
                        Long storedSequence = null;
                        if (string != null && separator > 0) {
                            String sequencePart = string.substring(separator + 1);
                            Intrinsics.checkNotNullExpressionValue(sequencePart, "substring(...)");
                            storedSequence = StringsKt.toLongOrNull(sequencePart);
                        }
                        // A text after the colon that is not a valid long also leaves
                        // storedSequence null, so the marker is then overwritten.
                        if (storedSequence != null) {
                            String substring = string.substring(0, separator);
                            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                            // A marker written for another session, or for a higher sequence, wins
                            // over this stop.
                            if (!substring.equals(str) || storedSequence > j2) {
                                return Boolean.TRUE;
                            }
                        }
                    }
                    if (telemetryOwner != null) {
                        str2 = telemetryOwner.sessionId + ":" + telemetryOwner.sequence;
                    }
                    // A null record gives a zero-length byte array, so the marker exists but is
                    // empty.
                    byte[] bytes = (str2 == null ? "" : str2).getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    // TRUNCATE_EXISTING makes sure no longer leftover content remains after the
                    // new bytes.
                    FileChannel open = FileChannel.open(resolve, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
                    try {
                        open.write(ByteBuffer.wrap(bytes));
                        // force(true) flushes both content and metadata before the restart record
                        // is removed.
                        open.force(true);
                    } catch (Throwable th3) {
                        // On a write error the channel is closed with the error attached and the
                        // error is rethrown; on success it is closed after the try.
                        try {
                            throw th3;
                        } finally {
                            CloseableKt.closeFinally(open, th3);
                        }
                    }
                    open.close();
                    SessionStoreCompanion companion = SessionStore2.Companion;
                    try {
                        companion.getClass();
                        SessionStoreCompanion.hasRestartRecord(tunnelVpnService);
                        SessionStoreCompanion.clearRestartRecord(tunnelVpnService);
                    } catch (Throwable th2) {
                        unitMarker = ResultKt.createFailure(th2);
                    }
                    // Any error from clearing the record is extracted here from the Failure result
                    // instead of being thrown.
                    Throwable a = (unitMarker instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) unitMarker).exception : null);
                    if (a != null) {
                        // Only logged: the marker is already on disk, so the stop still counts and
                        // TRUE is returned.
                        Logs.logger.log(a, "Unable to remove restart record after durable user stop");
                    }
                    return Boolean.TRUE;
                default:
                    SessionStore2.Companion.getClass();
                    // Clears only when a record exists and matches this session's id and the exact
                    // sequence, so a newer record is left in place.
                    if (SessionStoreCompanion.hasRestartRecord(tunnelVpnService)) {
                        RestartRecord b = RestartRecords.recordOf(SessionStoreCompanion.readRestartRecord(tunnelVpnService));
                        if (b != null && Intrinsics.areEqual(Profiles.idOf(b.profile), telemetryOwner.sessionId) && b.sequence == telemetryOwner.sequence) {
                            SessionStoreCompanion.clearRestartRecord(tunnelVpnService);
                        }
                    }
                    return unitMarker;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

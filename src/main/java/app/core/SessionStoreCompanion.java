/*
 * Keeps two stores for the tunnel process: a private preferences file with the last session and
 * its restart record, and an encrypted record file whose key lives in the Android key store.
 * runLocked serialises store tasks on one process-wide lock. Reading a record goes in order: check
 * the file exists, get the key, decrypt. A key that cannot be recovered is dropped together with
 * its record.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.SecretKey;

import com.jalsavik.aegissole.core.tunnel.SessionRecordCipher;

/**
 * SessionStore2's static side: runs a store task under the store's lock, and keeps the service's last
 * session (the START_STICKY restore's input) and its restart record in the tunnel process's own
 * preferences.
 */
public final class SessionStoreCompanion {
    static final String PREFS = "aegis_tunnel_last_session";
    /**
     * One static lock serves every caller in the process; because it is reentrant, a task that
     * already holds it can call runLocked again on the same thread without blocking.
     */
    static final ReentrantLock LOCK = new ReentrantLock();

    public static Object runLocked(Context context, Object fallback, Clock3 task) {
        ReentrantLock lock = LOCK;
        lock.lock();
        try {
            // A null result is replaced by fallback; if the task throws, the finally block still
            // unlocks before the exception propagates.
            Object result = task.now();
            return result != null ? result : fallback;
        } finally {
            lock.unlock();
        }
    }

    public static Object dispatch(Context context, Object fallback, Clock3 task) {
        return runLocked(context, fallback, task);
    }

    private static SharedPreferences prefs(Context context) {
        // The application context ties the file to the app rather than to the caller; mode 0 keeps
        // the file private to the app.
        return context.getApplicationContext().getSharedPreferences(PREFS, 0);
    }

    /**
     * Keeps the running session (build 83) as the one to restore, with its restart record under the session's owner
     * (its hash and generation, as UserStopTask compares them with a stop's); a residential one is marked so.
     */
    public static void writeSession(Context context, String configJson, String serverName, SessionProfile profile, boolean residential,
                                    String ownerHash, long ownerGeneration) {
        // All fields go into one edit, and commit() writes synchronously, so the session and its
        // restart record are on disk together before the method returns.
        prefs(context).edit()
                .putString("config_json", configJson)
                .putString("server_name", serverName)
                .putBoolean("residential", residential)
                .putString("profile_id", profile.id)
                .putLong("profile_revision", profile.revision)
                .putInt("build", 83)
                .putString("restart_owner", ownerHash)
                .putLong("restart_sequence", ownerGeneration)
                .putBoolean("restart_record", true)
                .commit();
    }

    public static PersistedSession readSession(Context context) {
        SharedPreferences prefs = prefs(context);
        String config = prefs.getString("config_json", null);
        if (config == null) {
            return null;
        }
        SessionProfile profile = new SessionProfile(prefs.getString("profile_id", null), prefs.getLong("profile_revision", 0L));
        // Absent fields fall back to defaults: no server name gives an empty string, no build
        // gives 0, and placement_bound and residential give false; the last two arguments are
        // always null.
        return new PersistedSession(config, prefs.getString("server_name", ""), profile, prefs.getInt("build", 0),
                prefs.getBoolean("placement_bound", false), prefs.getBoolean("residential", false), null, null);
    }

    public static boolean hasRestartRecord(Context context) {
        return prefs(context).getBoolean("restart_record", false);
    }

    public static RestartState readRestartRecord(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean("restart_record", false)) {
            return null;
        }
        // The restart owner hash goes into the SessionProfile's id slot alongside the stored
        // profile revision, and restart_sequence holds the owner generation that writeSession
        // stored.
        return new StoredRestartState(new RestartRecord(new SessionProfile(prefs.getString("restart_owner", null), prefs.getLong("profile_revision", 0L)),
                prefs.getLong("restart_sequence", 0L)));
    }

    /** Drops the restart record and the session it names, so nothing is restored. */
    public static void clearRestartRecord(Context context) {
        prefs(context).edit().clear().commit();
    }

    // ---- the encrypted last-session record (ActionTask kinds 4 and 5, SessionStore2)

    static final String RECORD_FILE = "aegis_last_session.record";
    static final String KEY_ALIAS = "aegis_last_session_aes_gcm";

    /**
     * Where the store's files are (the record, the user-stop marker): the app's no-backup directory, so they never
     * leave the device; DispatchTask kind 14 reads the marker there.
     */
    public static Path storageDir(Context context) {
        return context.getApplicationContext().getNoBackupFilesDir().toPath();
    }

    public static boolean hasRecord(Context context) {
        // This checks only that the file exists; whether it opens is decided by readRecord.
        return Files.exists(storageDir(context).resolve(RECORD_FILE));
    }

    public static void deleteRecord(Context context) {
        try {
            // A missing file is not an error; any other failure is logged and swallowed, so
            // callers carry on.
            Files.deleteIfExists(storageDir(context).resolve(RECORD_FILE));
        } catch (IOException e) {
            Logs.logger.error(e, "LastSessionStore record delete failed");
        }
    }

    /** The record opened with the stored key; null when there is none, StoredUnreadable when it does not open. */
    public static StoredRecord readRecord(Context context) {
        Path path = storageDir(context).resolve(RECORD_FILE);
        if (!Files.exists(path)) {
            return null;
        }
        // The file is checked before the key, so the key store is not touched when there is no
        // record; an absent, unusable or unavailable key all yield StoredUnreadable.
        UsabilityResult key = existingKey();
        if (!(key instanceof KeyReady)) {
            return StoredUnreadable.INSTANCE;
        }
        try {
            return new StoredSnapshot(SessionRecordCipher.decrypt(Files.readAllBytes(path), ((KeyReady) key).key));
        } catch (IOException | GeneralSecurityException | InvalidRecordException e) {
            return StoredUnreadable.INSTANCE;
        }
    }

    /** The record's key in the Android key store: ready, absent, or why it cannot be had. */
    public static UsabilityResult existingKey() {
        try {
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            // The Android key store must be loaded, here with a null parameter, before its entries
            // are read; a key of any kind other than SecretKey counts as absent.
            store.load(null);
            Key key = store.getKey(KEY_ALIAS, null);
            return key instanceof SecretKey ? new KeyReady((SecretKey) key) : KeyAbsent.INSTANCE;
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            return failedKey(e);
        }
    }

    /** A key that exists but cannot be recovered is unusable (it is dropped); any other failure leaves it alone. */
    public static UsabilityResult failedKey(Exception e) {
        // For example, an IOException while loading the store gives KeyUnavailable, so both the
        // key and the record are kept for a later try.
        return e instanceof UnrecoverableKeyException ? new UnusableResult(e) : new KeyUnavailable(e);
    }

    public static void logKeyError(Context context, Exception e) {
        Logs.logger.error(e, "LastSessionStore encrypted record seal failed");
    }

    /** Drops an unusable key and the record sealed with it. */
    public static void markUnusable(Context context, Exception e) {
        Logs.logger.error(e, "LastSessionStore encrypted key unusable");
        try {
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            store.load(null);
            // The record is deleted after this block even if deleting the key failed, because
            // deleteRecord runs after the catch.
            store.deleteEntry(KEY_ALIAS);
        } catch (GeneralSecurityException | IOException | RuntimeException deleteFailure) {
            Logs.logger.error(deleteFailure, "LastSessionStore key delete failed");
        }
        deleteRecord(context);
    }

    // DispatchTask kinds 13 and 14 read the last session's snapshot through these: SessionStore2's encrypted record.
    public static boolean snapshotExists(Context context) {
        // These three methods delegate unchanged to hasRecord, readRecord and deleteRecord.
        return hasRecord(context);
    }

    public static StoredRecord readSnapshot(Context context) {
        return readRecord(context);
    }

    public static void clearSnapshot(Context context) {
        deleteRecord(context);
    }
}

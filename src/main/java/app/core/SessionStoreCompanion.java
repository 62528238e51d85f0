package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.file.Path;
import java.util.concurrent.locks.ReentrantLock;

/**
 * SessionStore2's static side: runs a store task under the store's lock, and keeps the service's last
 * session (the START_STICKY restore's input) and its restart record in the tunnel process's own
 * preferences.
 */
public final class SessionStoreCompanion {
    static final String PREFS = "aegis_tunnel_last_session";
    static final ReentrantLock LOCK = new ReentrantLock();

    public static Object runLocked(Context context, Object fallback, Clock3 task) {
        ReentrantLock lock = LOCK;
        lock.lock();
        try {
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
        return context.getApplicationContext().getSharedPreferences(PREFS, 0);
    }

    /** Keeps the running session (build 83) as the one to restore, with its restart record; a residential one is marked so. */
    public static void writeSession(Context context, String configJson, String serverName, SessionProfile profile, boolean residential) {
        prefs(context).edit()
                .putString("config_json", configJson)
                .putString("server_name", serverName)
                .putBoolean("residential", residential)
                .putString("profile_id", profile.id)
                .putLong("profile_revision", profile.revision)
                .putInt("build", 83)
                .putLong("restart_sequence", profile.revision)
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
        return new PersistedSession(config, prefs.getString("server_name", ""), profile, prefs.getInt("build", 0),
                prefs.getBoolean("placement_bound", false), prefs.getBoolean("residential", false), null, null);
    }

    public static void clearSession(Context context) {
        prefs(context).edit().clear().commit();
    }

    public static boolean hasRestartRecord(Context context) {
        return prefs(context).getBoolean("restart_record", false);
    }

    public static RestartRecord readRestartRecord(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean("restart_record", false)) {
            return null;
        }
        return new RestartRecord(new SessionProfile(prefs.getString("profile_id", null), prefs.getLong("profile_revision", 0L)),
                prefs.getLong("restart_sequence", 0L));
    }

    public static void clearRestartRecord(Context context) {
        prefs(context).edit().remove("restart_record").remove("restart_sequence").commit();
    }

    /** Where the store's files are (the user-stop marker): the app's no-backup directory, as DispatchTask kind 14 reads it. */
    public static Path storageDir(Context context) {
        return context.getApplicationContext().getNoBackupFilesDir().toPath();
    }

    // DispatchTask kinds 13 and 14 read the last session's snapshot through these; this store keeps no snapshot of
    // that shape (the restart record above stands for it), so there is none to read or clear.
    public static boolean snapshotExists(Context context) {
        return false;
    }

    public static String readSnapshot(Context context) {
        return null;
    }

    public static void clearSnapshot(Context context) {
    }
}

/*
 * Supplies a per-install device id kept in private shared preferences, generating a random UUID
 * the first time one is requested. It also forwards hardware fingerprint requests to
 * DeviceFingerprint.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

/**
 * Built by ServiceFactory (id 8). The install's device id: made once, at random, and kept in the
 * app's preferences so that it stays the same across starts.
 */
public final class DeviceIdentity {
    public final Context context;

    public DeviceIdentity(Context context) {
        this.context = context;
    }

    /**
     * This method is synchronized so two concurrent first calls on this instance cannot each store
     * a different UUID. An empty stored string counts as missing and is replaced.
     */
    public final synchronized String deviceId() {
        SharedPreferences prefs = context.getSharedPreferences("aegis_device_identity", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            // commit() writes synchronously, so the new id is saved before it is returned.
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /** The device's hardware fingerprint: a digest of its build properties (see {@link DeviceFingerprint}). */
    public static String hardwareFingerprint() {
        return DeviceFingerprint.hardwareDigest();
    }
}

package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Stand-in for androidx.security.crypto's EncryptedSharedPreferences.create(context, name, masterKey)
 * (ServiceFactory id 6). Without the Android keystore there is no key to encrypt with, so the
 * preferences are the app-private file of that name; callers read and write them the same way.
 */
public final class SecurePreferences {
    private SecurePreferences() {
    }

    public static SharedPreferences create(Context context, String fileName, KeyBuilder.Key masterKey) {
        if (masterKey == null) {
            throw new IllegalArgumentException("masterKey");
        }
        // Unlike EncryptedSharedPreferences, keys and values are stored unencrypted here.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}

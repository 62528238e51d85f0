package app.core;

import android.content.Context;

/*
 * Stand-in for androidx.security.crypto's MasterKey.Builder (the shape ServiceFactory id 6 calls:
 * new KeyBuilder(context), useDefaultScheme(), build()). The Android keystore that holds the real
 * master key is not there under Robolectric; the key here is the alias and scheme the library's
 * default names, and SecurePreferences keeps the file under it.
 */
public final class KeyBuilder {
    public static final String DEFAULT_ALIAS = "_androidx_security_master_key_";

    public final Context context;
    private String scheme;

    public KeyBuilder(Context context) {
        this.context = context;
    }

    /** The library's default scheme, AES-256 in GCM mode. */
    public KeyBuilder useDefaultScheme() {
        this.scheme = "AES256_GCM";
        return this;
    }

    public Key build() {
        if (this.scheme == null) {
            throw new IllegalArgumentException("build() called before a key scheme was set");
        }
        return new Key(DEFAULT_ALIAS, this.scheme);
    }

    /** A built master key: its keystore alias and scheme. */
    public static final class Key {
        public final String alias;
        public final String scheme;

        Key(String alias, String scheme) {
            this.alias = alias;
            this.scheme = scheme;
        }
    }
}

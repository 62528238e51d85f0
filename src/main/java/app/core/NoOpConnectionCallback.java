/*
 * Supplies a DelegateCallback that only carries the version and identity hashes given to its
 * constructor. Every overridden hook, onFetch included, validates its connection argument and then
 * throws IllegalStateException, so none of them returns normally.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpConnectionCallback extends DelegateCallback {
    @Override
    public final void onCreate(DatabaseConnection connection) {
        // A null connection fails the parameter check first, so that caller gets the
        // null-parameter error instead of the IllegalStateException.
        Intrinsics.checkNotNullParameter(connection, "connection");
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onOpen(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onPreMigrate(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onPostMigrate(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onValidate(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onRepair(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final ValidationResult onFetch(DatabaseConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        // Never produces a ValidationResult; it always throws.
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Only forwards version, identityHash and legacyIdentityHash to the superclass.
     */
    public NoOpConnectionCallback(int version, String identityHash, String legacyIdentityHash) {
        super(version, identityHash, legacyIdentityHash);
    }
}

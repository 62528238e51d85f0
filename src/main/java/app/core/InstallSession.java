/*
 * Identifies a staged install session by its integer id and nonce, with value equality over both.
 */
package app.core;

/** A PackageInstaller session the updater staged a downloaded APK into: its id and the nonce its status broadcasts carry. */
public final class InstallSession {
    public final int sessionId;
    public final String nonce;

    public InstallSession(int sessionId, String nonce) {
        this.sessionId = sessionId;
        this.nonce = nonce;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InstallSession && ((InstallSession) other).sessionId == this.sessionId
                && this.nonce.equals(((InstallSession) other).nonce);
    }

    @Override
    public int hashCode() {
        // Combines both fields with the factor 31 to match equals: sessions equal in id and nonce
        // always hash alike.
        return this.sessionId * 31 + this.nonce.hashCode();
    }
}

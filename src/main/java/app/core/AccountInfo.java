/*
 * An immutable pair that ties a session to its account id and to the account version it was issued
 * for. Nothing here checks either value.
 */
package app.core;

/** The signed-in session's account: its id and the account version the session was issued for. */
public final class AccountInfo {
    public final String accountId;
    public final long version;

    public AccountInfo(String accountId, long version) {
        this.accountId = accountId;
        this.version = version;
    }
}

/*
 * Decides whether cached sessions, stored records and pending requests still match the current
 * auth snapshot, and hands out numbered leases. Snapshots come from a SnapshotSource, and
 * toSession derives an AccountInfo from each one; a null AccountInfo makes every match fail. The
 * version counter is guarded by lock and advanced by each successful tryAcquire. Only the first
 * caller holding a given version gets a lease, and later holders of that version get null.
 * findCachedToken stamps the current version into the Session it builds.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AccessTokenStore {
    public long nextVersion;
    public final Object lock = new Object();
    /**
     * Lease counter, read by findCachedToken and advanced by tryAcquire under lock, and compared
     * by isCurrent.
     */
    public long version;

    /**
     * True only if the snapshot yields an account and the generation, account id, account version
     * and tunnel generation all agree with the session. The access token is then hashed and
     * compared with tokenHash, so a null token matches only a null tokenHash.
     */
    public static boolean matchesToken(Session session, AuthSnapshot authSnapshot, long generation) {
        AccountInfo accountInfo = authSnapshot.toSession();
        if (accountInfo == null || session.authGeneration != generation || !accountInfo.accountId.equals(session.accountId) || accountInfo.version != session.version || authSnapshot.tunnelGeneration != session.tunnelGeneration) {
            return false;
        }
        String str = authSnapshot.accessToken;
        return Intrinsics.areEqual(str == null ? null : ProxyDecoder.hashToken(str), session.tokenHash);
    }

    /**
     * Like matchesToken but for a stored record: it compares the raw access token instead of a
     * hash and ignores the tunnel generation.
     */
    public static boolean matchesRecord(AuthRecord authRecord, AuthSnapshot authSnapshot, long generation) {
        AccountInfo accountInfo = authSnapshot.toSession();
        return accountInfo != null && authRecord.authGeneration == generation && accountInfo.accountId.equals(authRecord.accountId) && accountInfo.version == authRecord.version && Intrinsics.areEqual(authSnapshot.accessToken, authRecord.accessToken);
    }

    /**
     * Two snapshots describe the same request when owner, auth generation and both tokens are
     * equal; a null field equals only null.
     */
    public static boolean sameRequest(AuthSnapshot authSnapshot, AuthSnapshot authSnapshot2) {
        return Intrinsics.areEqual(authSnapshot.ownerId, authSnapshot2.ownerId) && authSnapshot.authGeneration == authSnapshot2.authGeneration && Intrinsics.areEqual(authSnapshot.accessToken, authSnapshot2.accessToken) && Intrinsics.areEqual(authSnapshot.refreshToken, authSnapshot2.refreshToken);
    }

    public final Session findCachedToken(String str, SnapshotSource snapshotSource) {
        Intrinsics.checkNotNullParameter(str, "accessToken");
        synchronized (this.lock) {
            AuthSnapshot authSnapshot = (AuthSnapshot) snapshotSource.now();
            AccountInfo accountInfo = authSnapshot.toSession();
            if (accountInfo != null && Intrinsics.areEqual(authSnapshot.accessToken, str)) {
                return new Session(accountInfo.accountId, accountInfo.version, authSnapshot.tunnelGeneration, ProxyDecoder.hashToken(str), this.version);
            }
            return null;
        }
    }

    /**
     * Works as compare-and-set: it returns null if a lease was issued after the request captured
     * its version, or if the snapshot has moved on. Example: with version 3, a matching request
     * carrying 3 gets lease 4, and a second request still carrying 3 then gets null.
     */
    public final AccessLease tryAcquire(AuthRequest authRequest, SnapshotSource snapshotSource) {
        Intrinsics.checkNotNullParameter(authRequest, "expected");
        synchronized (this.lock) {
            AuthSnapshot authSnapshot = (AuthSnapshot) snapshotSource.now();
            boolean z = true;
            if (authRequest.version != this.version || !sameRequest(authRequest.snapshot, authSnapshot)) {
                z = false;
            }
            if (!z) {
                return null;
            }
            long j = this.version + 1;
            this.version = j;
            return new AccessLease(j, authSnapshot);
        }
    }

    /**
     * A lease stays current only while no later lease has been issued and the snapshot it was
     * issued for equals the given one.
     */
    public final boolean isCurrent(long j, AuthSnapshot authSnapshot, AuthSnapshot authSnapshot2) {
        return j == this.version && Intrinsics.areEqual(authSnapshot, authSnapshot2);
    }
}

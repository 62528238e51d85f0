/*
 * Revokes an auth session by turning a snapshot into a revocation plan and then clearing every
 * session-scoped cache and record tied to it. Each entry point builds the plan first, runs
 * invalidateSessionCaches, and then does storage work on the IO dispatcher. revokeOwnedSession and
 * revokeForRequest first claim the session through the auth operations and stop early when no
 * claim comes back. Account deletion also blocks the account's entitlement and clears consent and
 * announcements.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SessionRevoker(
    private val secureStorage: SecureStorage,
    private val authOperations: BoundAuthOperations,
    private val lastSessionStore: LastSessionStore,
    private val tunnelManager: Provider<TunnelSessionManager>,
    private val subscriptionManager: Provider<SubscriptionManager>,
    private val residentialNode: Provider<NodeClientReference>,
    private val residentialHost: Provider<ResidentialHostReference>,
    private val residentialConsent: Provider<ResidentialConsent>,
    private val accountScopedWorkController: AccountScopedWorkController,
    private val announcementRepository: Provider<AnnouncementRepository>,
) {
    /**
     * Clears caches and last-session data for the captured snapshot without persisting any
     * revocation.
     */
    suspend fun revokeAndNotify(captured: AuthSnapshot, reason: SignOutReason) {
        val plan = captured.buildRevocationPlan()
        invalidateSessionCaches(plan, reason)
        withContext(Dispatchers.IO) { lastSessionStore.clearFor(plan) }
    }

    /**
     * Returns null when the token cannot be claimed. Otherwise the revocation is always treated as
     * an account deletion.
     */
    suspend fun revokeOwnedSession(accessToken: String): OwnedSessionRevocation? {
        val claim = authOperations.claimOwnedSession(secureStorage, accessToken) ?: return null
        val plan = claim.snapshot.buildRevocationPlan()
        invalidateSessionCaches(plan, SignOutReason.AccountDeleted)
        // A persistence failure is logged and mapped to null, so the cleanup below still runs and
        // the result reports not applied.
        val change = runCatching {
            withContext(Dispatchers.IO) { secureStorage.persistRevocation(claim) }
        }.getOrElse {
            AppLog.report("SessionRevocation deletion generation persistence failed")
            null
        }
        val applied = isApplied(change)
        withContext(Dispatchers.IO) { lastSessionStore.clearFor(plan) }
        val cursorSituation = secureStorage.currentState()
        // The current snapshot is only reported while it still belongs to the revoked session.
        return OwnedSessionRevocation(
            if (cursorSituation.toSession()?.accessToken == accessToken) cursorSituation else null,
            applied,
        )
    }

    /**
     * Every step except the tunnel invalidation is wrapped in runCatching, so one failing
     * component does not stop the rest. A tunnel failure propagates to the caller.
     */
    suspend fun invalidateSessionCaches(plan: RevocationPlan, reason: SignOutReason) {
        tunnelManager.get().invalidateOwnedTunnel(plan.ownedTunnel, plan.currentGeneration, plan.session)
        runCatching {
            subscriptionManager.get().clearPersistedEntitlement(plan.session)
        }.onFailure {
            AppLog.error(it, "SessionRevocation entitlement invalidation failed")
        }
        // Deletion-only steps run only when the plan has a session to target.
        if (reason == SignOutReason.AccountDeleted) {
            plan.session?.let { session ->
                runCatching {
                    subscriptionManager.get().blockDeletedAccount(session.accessToken)
                }.onFailure {
                    AppLog.error(it, "SessionRevocation deletion block failed")
                }
            }
        }
        runCatching { residentialNode.get().invalidateSession(plan.session) }.onFailure {
            AppLog.error(it, "SessionRevocation residential node invalidation failed")
        }
        runCatching { residentialHost.get().invalidateSession(plan.session) }.onFailure {
            AppLog.error(it, "SessionRevocation residential host invalidation failed")
        }
        if (reason == SignOutReason.AccountDeleted) {
            plan.session?.let { session ->
                runCatching { residentialConsent.get().clear(session) }.onFailure {
                    AppLog.error(it, "SessionRevocation consent clear failed")
                }
                runCatching {
                    announcementRepository.get().invalidateAnnouncements(session.accessToken)
                }.onFailure {
                    AppLog.error(
                        it,
                        "SessionRevocation announcement purge failed",
                    )
                }
            }
        }
        // Runs for every reason. The marker is null when the snapshot held no session.
        runCatching { accountScopedWorkController.invalidate(plan.expectedSessionMarker) }.onFailure {
            AppLog.error(it, "SessionRevocation account work invalidation failed")
        }
    }

    /**
     * Unlike revokeOwnedSession, a persistence failure here is not caught, and last-session data
     * is cleared only when notify is set.
     */
    suspend fun revokeClaimed(
        claim: AuthRevocationClaim,
        notify: Boolean,
        reason: SignOutReason,
    ): AuthRevocationClaim {
        val plan = claim.snapshot.buildRevocationPlan()
        invalidateSessionCaches(plan, reason)
        withContext(Dispatchers.IO) {
            secureStorage.persistRevocation(claim)
            if (notify) {
                lastSessionStore.clearFor(plan)
            }
        }
        return claim
    }

    /**
     * Returns false when no claim is granted. Otherwise it revokes as an account deletion with
     * notification and returns true.
     */
    suspend fun revokeForRequest(request: RevocationRequest): Boolean {
        val claim = authOperations.claimForRequest(secureStorage, request) ?: return false
        revokeClaimed(claim, true, SignOutReason.AccountDeleted)
        return true
    }

    companion object {
        /**
         * Only a committed change counts as applied. In-memory-only and unchanged results are
         * reported and treated as not applied, as is a missing change.
         */
        fun isApplied(change: SessionChange?): Boolean = when (change) {
            is CommittedChange -> true
            is InMemoryAppliedState -> {
                AppLog.report("AUTH_GENERATION_STORAGE_VOLATILE")
                false
            }
            is UnchangedSession -> {
                AppLog.report("AUTH_GENERATION_STORAGE_NOT_APPLIED")
                false
            }
            null -> false
        }

        fun AuthSnapshot.buildRevocationPlan(): RevocationPlan {
            val session = toSession()
            // One past the larger counter; for example, auth 4 and tunnel 6 give 7.
            val currentGeneration = maxOf(authGeneration, tunnelGeneration) + 1
            // Uses the larger of the tunnel and session generations; for example, tunnel 6 and
            // session 5 give 6. It is null without a session.
            val ownedTunnel = session?.let {
                SessionOwner(
                    maxOf(tunnelGeneration, it.session2Generation),
                    it.accessToken,
                )
            }
            // Pairs the session generation with a fingerprint of its access token.
            val expectedSessionMarker = session?.let {
                val serverStatus = tokenFingerprint(it.accessToken)
                OwnerMarker(it.session2Generation, serverStatus)
            }
            return RevocationPlan(
                session,
                ownedTunnel,
                expectedSessionMarker,
                currentGeneration,
            )
        }
    }
}

/*
 * A coroutine body that revokes a session. When release is set, it first tries, under the token
 * store's lock, to claim the revocation and take a session change to publish. It then clears the
 * persisted tunnel for the plan. create copies the captured fields into a fresh job bound to the
 * given scope, and invoke runs that copy at once. A failure while clearing the tunnel is logged
 * and returned inside the result box instead of being thrown.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SessionRevocationJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final boolean release;
    public final SessionRevoker revoker;
    public final AuthRevocationClaim claim;
    public final RevocationPlan plan;

    public SessionRevocationJob(boolean release, SessionRevoker revoker, AuthRevocationClaim claim, RevocationPlan plan, Continuation continuation) {
        super(2, continuation);
        this.release = release;
        this.revoker = revoker;
        this.claim = claim;
        this.plan = plan;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        SessionRevocationJob job = new SessionRevocationJob(release, revoker, claim, this.plan, continuation);
        job.scope = scope;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SessionRevocationJob) create((WorkScope) scope, (Continuation) continuation)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultSupport.throwOnFailure(result);
        WorkScope jobScope = (WorkScope) this.scope;
        boolean release = this.release;
        SessionRevoker revoker = this.revoker;
        if (release) {
            AccessTokenStore authStore = revoker.authStore;
            SessionStore3 sessionStore = revoker.sessionStore;
            AuthRevocationClaim claim = this.claim;
            authStore.getClass();
            Intrinsics.checkNotNullParameter(claim, "claim");
            SessionChange change;
            synchronized (authStore.lock) {
                // The claim is checked against the session store's current state inside the lock,
                // so the claim and takeChange happen together. A refused claim yields a null
                // change, which is still passed to publish.
                change = !authStore.tryClaim(claim.claimId, claim.claimStamp, sessionStore.currentState()) ? null : revoker.sessionStore.takeChange();
            }
            SessionRevoker.publish(change);
        }
        RevocationPlan plan = this.plan;
        Object outcome;
        try {
            // This step runs whether or not release is set. Any throwable is caught, so the job
            // completes with a result either way.
            revoker.tunnelStore.clear(plan.tunnelId);
            outcome = UnitMarker.INSTANCE;
        } catch (Throwable error) {
            outcome = ResultSupport.failure(error);
        }
        Throwable failure = (outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null);
        if (failure != null) {
            FileOps.LOG.error(failure, "SessionRevocation persisted tunnel clear failed");
        }
        return new ResultBox(outcome);
    }
}

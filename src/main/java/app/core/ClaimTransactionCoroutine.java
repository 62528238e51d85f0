/*
 * A coroutine body that bumps the secure storage generations only when a revocation claim still
 * matches the current token state. invoke builds a fresh instance bound to the same holder and
 * claim and runs it at once. The check and the bump both run under the token store's lock, so no
 * other code holding that lock can change the state between them. It returns the bump's result, or
 * null when the claim is stale.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ClaimTransactionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SessionRevoker holder;
    public final AuthRevocationClaim claim;

    public ClaimTransactionCoroutine(SessionRevoker aegisAuthServiceHolder, AuthRevocationClaim aegisAuthRevocationClaim, Continuation continuation) {
        super(2, continuation);
        this.holder = aegisAuthServiceHolder;
        this.claim = aegisAuthRevocationClaim;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClaimTransactionCoroutine(holder, claim, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClaimTransactionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure handed in on resume before doing work.
        ResultKt.throwOnFailure(obj);
        AccessTokenStore tokenStore = holder.authOperations;
        SecureStorage storage = holder.secureStorage;
        AuthRevocationClaim claim = this.claim;

        tokenStore.getClass();
        Intrinsics.checkNotNullParameter(claim, "claim");
        // The check and the bump must stay in one synchronized block; splitting them would let a
        // concurrent change slip in after a claim passes the check.
        synchronized (tokenStore.lock) {
            if (!tokenStore.isCurrent(claim.epoch, claim.snapshot, storage.currentState())) {
                // A stale claim changes nothing; null tells the caller the claim no longer
                // matched.
                return null;
            }
            return this.holder.secureStorage.bumpGenerations();
        }
    }
}

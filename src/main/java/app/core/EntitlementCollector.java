/*
 * Suspend callback that receives a Credential and, when the credential has a parent and is marked
 * valid, launches a prefetch coroutine tagged entitlement_eligible in the owner's scope. create
 * builds a fresh copy bound to the same owner and carrying the incoming value, and invoke runs
 * that copy at once, so each emission is handled by its own instance.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EntitlementCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object eligibilityState;
    public final FeatureSessionHolder owner;

    public EntitlementCollector(FeatureSessionHolder featureSessionHolder, Continuation continuation) {
        // Arity 2: the emitted value and the continuation.
        super(2, continuation);
        this.owner = featureSessionHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EntitlementCollector entitlementCollector = new EntitlementCollector(this.owner, continuation);
        // The incoming value is kept here and read back as a Credential in invokeSuspend.
        entitlementCollector.eligibilityState = obj;
        return entitlementCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EntitlementCollector) create((Credential) obj, (Continuation) obj2)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if this resumption carries a failed result, before any field is read.
        ResultKt.throwOnFailure(obj);
        Credential credential = (Credential) this.eligibilityState;
        Credential credential2 = (Credential) credential.parent;
        // valid must hold a non-null Boolean, because the cast and the unboxing throw otherwise.
        boolean booleanValue = ((Boolean) credential.valid).booleanValue();
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        if (credential2 != null && booleanValue) {
            FeatureSessionHolder featureSessionHolder = this.owner;
            // The launched job is not awaited, so Unit is returned at once. Nothing is launched
            // when parent is null or valid is false.
            BuildersKt.launch(featureSessionHolder.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrefetchCoroutine2(true, featureSessionHolder, "entitlement_eligible", null));
        }
        return unitMarker;
    }
}

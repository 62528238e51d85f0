/*
 * Suspend lambda that writes one boolean under PrefKeys.flagKey into the CollectorScope it is
 * invoked with. create copies the stored value into a fresh instance bound to the given scope, and
 * invokeSuspend performs the single set call.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean value;
    public Object scope;

    public SetFlagCoroutine(boolean z, Continuation continuation) {
        super(2, continuation);
        this.value = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetFlagCoroutine setFlagCoroutine = new SetFlagCoroutine(this.value, continuation);
        // scope must be set here because invokeSuspend reads it; an instance built directly by the
        // constructor has a null scope.
        setFlagCoroutine.scope = obj;
        return setFlagCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs invokeSuspend straight away and returns Unit without suspending. The first argument
        // must be a CollectorScope, or the cast throws.
        SetFlagCoroutine setFlagCoroutine = (SetFlagCoroutine) create((CollectorScope) obj, (Continuation) obj2);
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        setFlagCoroutine.invokeSuspend(unitMarker);
        return unitMarker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The incoming result passes through SharedFunctions.throwOnFailure before the scope is
        // touched, so a failed resume never writes the flag.
        SharedFunctions.throwOnFailure(obj);
        ((CollectorScope) this.scope).set(PrefKeys.flagKey, this.value);
        return UnitMarker.INSTANCE;
    }
}

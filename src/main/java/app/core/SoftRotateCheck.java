/*
 * A Kotlin suspend lambda of two arguments in its JVM form. invoke makes a fresh copy through
 * create, bound to the given continuation, then runs invokeSuspend on it. That body never
 * suspends: it returns the coordinator's answer boxed as a Boolean.
 */
package app.core;

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The body PathQualityTask runs (blocking) to ask the path-quality coordinator whether a soft rotate
 * is allowed now; its result is a Boolean.
 */
public final class SoftRotateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PathQualityCoordinator coordinator;

    public SoftRotateCheck(PathQualityCoordinator coordinator, Continuation continuation) {
        // Arity 2 matches Function2; the continuation is where the result is delivered.
        super(2, continuation);
        this.coordinator = coordinator;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance per call, so separate runs share no state; value is dropped because the
        // body never reads a scope.
        return new SoftRotateCheck(this.coordinator, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SoftRotateCheck) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure handed in as the result before any work; the first run gets Unit,
        // which passes.
        ResultKt.throwOnFailure(result);
        return Boolean.valueOf(this.coordinator.softRotateAllowed());
    }
}

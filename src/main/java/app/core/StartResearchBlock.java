/*
 * A two-argument suspend lambda in its JVM form that opens owner's research fence once and ends
 * with Unit. invoke copies it through create for the given continuation and runs invokeSuspend
 * straight away. Because the body never suspends, invoke's return value is already Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The research run that ViewModelStarter launches in its owner's scope once it has reset the research state: it
 * opens the research fence, so that a research registration may go on until a user connect closes it.
 */
public final class StartResearchBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountViewModel owner;

    public StartResearchBlock(AccountViewModel owner, Continuation completion) {
        // Arity 2 matches Function2; completion receives the result.
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // A fresh instance per run keeps runs apart; the scope value is not used by the body.
        return new StartResearchBlock(this.owner, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((StartResearchBlock) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows a failure delivered as the result; the first run gets Unit and goes on.
        kotlin.ResultKt.throwOnFailure(result);
        // Runs without suspending, so the fence is already open when invoke returns.
        this.owner.research.open();
        return Unit.INSTANCE;
    }
}

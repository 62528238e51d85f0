/*
 * Suspend lambda that records whether a scope's current item differs from a target, then stores
 * the target's name under the settings result-item key. create copies the captured holder and
 * target and keeps the scope argument in value; invoke builds that copy and runs its body at once,
 * returning UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateChangeCollector2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionFlag holder;
    public final ResultItem target;
    public Object value;

    public StateChangeCollector2(ActionFlag holder, ResultItem resultItem, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.target = resultItem;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        StateChangeCollector2 collector = new StateChangeCollector2(holder, target, completion);
        collector.value = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StateChangeCollector2 collector = (StateChangeCollector2) create(obj, (Continuation) obj2);
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        // The body has no suspension point, so running it directly completes it before invoke
        // returns.
        collector.invokeSuspend(unitMarker);
        return unitMarker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        CollectorScope collectorScope = (CollectorScope) this.value;
        SettingsRepository.Companion.getClass();
        // Compared by reference and read before the set below, so the flag reflects whether the
        // stored item changes; if the current item is already target, holder.value becomes false.
        boolean changed = StateAccessor.of(collectorScope).current != target;
        holder.value = changed;
        // The target's name() is stored, so later reads get a string rather than the object.
        collectorScope.set(SettingsRepository.RESULT_ITEM_KEY, target.name());
        return UnitMarker.INSTANCE;
    }
}

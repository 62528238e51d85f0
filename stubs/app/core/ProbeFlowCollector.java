package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Stand-in: the probe collector ActionHandler2 case 0 launches for a page entry (another version's; it collects nothing here). */
public final class ProbeFlowCollector implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
    public ProbeFlowCollector(ServiceController controller, PageEntry entry, Continuation<?> completion) {
    }

    @Override
    public Object invoke(Object scope, Continuation<? super kotlin.Unit> completion) {
        return kotlin.Unit.INSTANCE;
    }
}

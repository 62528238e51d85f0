package app.core;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Stand-in: Compose's Flow.collectAsState under the callers' name FlowCollectKt (its state members):
 * a remembered state that starts at the flow's current value (a StateFlow's, else null) and takes
 * each value the flow emits, collected on the main looper while the state stays in the composition.
 * Also the Material icon Icons.Filled.CheckCircle (checkIcon; named, never drawn), which callers reach here.
 */
public final class FlowCollectKt {
    private FlowCollectKt() {
    }

    private static VectorImage checkIcon;

    public static VectorImage checkIcon() {
        if (checkIcon == null) {
            // The icon holds no path here, whereas Material's CheckCircle draws a circle with a
            // check mark.
            checkIcon = new IconBuilder("Filled.CheckCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return checkIcon;
    }

    public static StateHolder collectAsState(Object flow, CoroutineScope3 composer) {
        composer.startReplaceGroup(-1439883919);
        Object slot = composer.rememberedValue();
        // A different flow gets a new state that starts at that flow's own value, whereas
        // Compose's collectAsState keeps one state and only restarts the collection.
        if (!(slot instanceof Collection) || ((Collection) slot).flow != flow) {
            slot = new Collection(flow);
            composer.updateRememberedValue(slot);
        }
        composer.endReplaceGroup();
        return ((Collection) slot).state;
    }

    public static StateHolder rememberCollectedState(Object flow, CoroutineScope3 composer) {
        return collectAsState(flow, composer);
    }

    public static StateHolder p(Object flow, CoroutineScope3 composer) {
        return collectAsState(flow, composer);
    }

    /** One flow's collection into a state; it runs while remembered. */
    static final class Collection implements CoroutineScope3.Forgettable {
        final Object flow;
        final StateHolder state;
        private Job job;

        Collection(Object flow) {
            if (!(flow instanceof Flow)) {
                throw new IllegalArgumentException("collectAsState needs a kotlinx Flow, got " + flow);
            }
            this.flow = flow;
            this.state = new StateHolder(flow instanceof StateFlow ? ((StateFlow) flow).getValue() : null);
        }

        @Override
        public void remember() {
            if (job != null) {
                return;
            }
            Function2 toState = (value, continuation) -> {
                state.setValue(value);
                return Unit.INSTANCE;
            };
            job = FlowKt.launchIn(FlowKt.onEach((Flow) flow, toState),
                    CoroutineScopeKt.CoroutineScope(ContextFactory.MAIN));
        }

        @Override
        public void forget() {
            if (job != null) {
                job.cancel((CancellationException) null);
            }
        }
    }
}

package app.core;

/** Stand-in: Compose's Flow.collectAsState under the callers' name FlowState. */
public final class FlowState {
    private FlowState() {
    }

    public static StateHolder collectAsState(Object flow, CoroutineScope3 composer) {
        return FlowCollectKt.collectAsState(flow, composer);
    }
}

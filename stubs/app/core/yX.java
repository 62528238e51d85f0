package app.core;

/** Stand-in: Flow.collectAsState under its shrunk holder's name (see FlowCollectKt). */
public final class yX {
    private yX() {
    }

    public static StateHolder p(Object flow, CoroutineScope3 composer) {
        return FlowCollectKt.p(flow, composer);
    }
}

package app.core;

/** Stand-in: rememberComposableLambda under its shrunk holder's name (see ComposeLambdaFactory). */
public final class qC {
    private qC() {
    }

    public static SpringConfig F(int key, Object block, CoroutineScope3 composer) {
        return ComposeLambdaFactory.rememberCachedState(key, block, composer);
    }
}

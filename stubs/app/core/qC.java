package app.core;

/** Stand-in: rememberComposableLambda under its shrunk holder's name (see ComposeLambdaFactory). */
public final class qC {
    private qC() {
    }

    /** A screen's section title (the holder's app composable): a title text. */
    public static void a(String title, Object modifier, CoroutineScope3 composer, int changed) {
        AuthScreens.AuthTitle(title, modifier, true, composer, 0, 0);
    }

    public static SpringConfig F(int key, Object block, CoroutineScope3 composer) {
        return ComposeLambdaFactory.rememberCachedState(key, block, composer);
    }

    /** WorkManager's cancel of one work by its id (TaskDispatcher kind 3), through the served WorkManager. */
    public static void h(androidx.work.impl.WorkManagerImpl workManager, String id) {
        workManager.cancelWorkById(java.util.UUID.fromString(id));
    }
}

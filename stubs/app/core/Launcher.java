package app.core;

/** Stand-in: the shrunk "start this task now" helper the traced launch calls. */
public final class Launcher {
    private Launcher() {
    }

    public static void start(Runnable task) {
        task.run();
    }
}

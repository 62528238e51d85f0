/*
 * A static facade over the app's one log. Every field aliases LogTree.a, and every method forwards
 * to it at the same level. A tag set through tag() therefore applies to the next message logged on
 * that thread by any of these methods or by LogTree directly.
 */
package app.core;

/**
 * Where the app's code reaches its log: one LogTree under the names the callers use, and static
 * shortcuts to it.
 */
public final class Logs {
    /**
     * All seven fields are final and hold the same object, so callers can use any of the names
     * interchangeably.
     */
    public static final LogTree INSTANCE = LogTree.a;
    public static final LogTree logger = INSTANCE;
    public static final LogTree TREE = INSTANCE;
    public static final LogTree tree = INSTANCE;
    public static final LogTree log = INSTANCE;
    public static final LogTree LOGGER = INSTANCE;
    public static final LogTree instance = INSTANCE;

    private Logs() {
    }

    /**
     * Returns the shared log so calls can chain: Logs.tag("x").d("y") tags only that one d call.
     */
    public static LogTree tag(String tag) {
        return INSTANCE.tag(tag);
    }

    public static void d(String message, Object... args) {
        INSTANCE.d(message, args);
    }

    public static void debug(String message, Object... args) {
        INSTANCE.debug(message, args);
    }

    public static void info(String message, Object... args) {
        INSTANCE.info(message, args);
    }

    public static void i(String message, Object... args) {
        INSTANCE.i(message, args);
    }

    public static void i(Throwable t, String message, Object... args) {
        INSTANCE.i(t, message, args);
    }

    public static void w(String message, Object... args) {
        INSTANCE.w(message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        INSTANCE.w(t, message, args);
    }

    /**
     * Logs at ERROR with the cause's stack trace appended on a new line.
     */
    public static void e(Throwable t, String message, Object... args) {
        INSTANCE.e(t, message, args);
    }

    public static void error(String message, Object... args) {
        INSTANCE.error(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        INSTANCE.error(t, message, args);
    }

    public static void warn(String message, Object... args) {
        INSTANCE.warn(message, args);
    }

    public static void warn(Throwable t, String message, Object... args) {
        INSTANCE.warn(t, message, args);
    }

    /**
     * Logs at INFO, the same level as LogTree.log.
     */
    public static void log(String message, Object... args) {
        INSTANCE.log(message, args);
    }
}

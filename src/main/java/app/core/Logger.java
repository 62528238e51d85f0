/*
 * A small logging contract for tagging plus debug and info output. Its static accessor returns the
 * single LogTree.
 */
package app.core;

/** The log under the name some callers give it (the push service): LogTree is the one. */
public interface Logger {
    void setTag(String tag);

    void debug(String message, Object... args);

    void info(String message, Object... args);

    /** The log under WorkManager's call (NetworkCallbackAdapter kinds 0 and 1: Logger.get().v). */
    static Logger get() {
        return LogTree.a;
    }

    default void v(String tag, String message) {
        // v sets the tag and then logs at debug level with no arguments. The message is printed as
        // written, and the tag lasts for that one message.
        setTag(tag);
        debug(message);
    }
}

/*
 * Routes every level method into one private print. print takes the thread's pending tag, formats
 * the message, appends any stack trace and writes the entry with Log.println. The aliases differ
 * only in the priority they pass. c writes at ERROR, while j and logFailure write at WARN, and log
 * and info both write at INFO.
 */
package app.core;

import android.util.Log;

/**
 * The app's log: messages go to Android's log at their level, formatted with their arguments, under
 * the tag given by the last tag() or setTag() call on this thread (for that one message), else "Aegis".
 */
public final class LogTree implements Logger, Logger2 {
    /**
     * Used for any message logged while no tag is pending on the calling thread.
     */
    private static final String DEFAULT_TAG = "Aegis";
    /** The app's one log (Logs holds it under its other names). */
    public static final LogTree a = new LogTree();

    /**
     * A ThreadLocal keeps tags per thread, so a tag set on one thread never labels a message from
     * another thread.
     */
    private final ThreadLocal<String> explicitTag = new ThreadLocal<>();

    /** Tags the next message logged on this thread, and answers this log for chaining. */
    public LogTree tag(String tag) {
        // Overwrites any tag still pending on this thread. Only the last tag set before a message
        // applies.
        explicitTag.set(tag);
        return this;
    }

    /** tag() under the name the shrunk service code calls it by. */
    public LogTree f(String tag) {
        return tag(tag);
    }

    /**
     * Does the same as tag() but returns nothing, which suits the Logger interface.
     */
    public void setTag(String tag) {
        explicitTag.set(tag);
    }

    public void verbose(String message, Object... args) {
        print(Log.VERBOSE, null, message, args);
    }

    public void d(String message, Object... args) {
        print(Log.DEBUG, null, message, args);
    }

    public void d(Throwable t, String message, Object... args) {
        print(Log.DEBUG, t, message, args);
    }

    public void debug(String message, Object... args) {
        print(Log.DEBUG, null, message, args);
    }

    public void debug(Throwable t, String message, Object... args) {
        print(Log.DEBUG, t, message, args);
    }

    public void i(String message, Object... args) {
        print(Log.INFO, null, message, args);
    }

    public void i(Throwable t, String message, Object... args) {
        print(Log.INFO, t, message, args);
    }

    public void info(String message, Object... args) {
        print(Log.INFO, null, message, args);
    }

    public void info(Throwable t, String message, Object... args) {
        print(Log.INFO, t, message, args);
    }

    public void log(String message, Object... args) {
        print(Log.INFO, null, message, args);
    }

    public void log(Throwable t, String message, Object... args) {
        print(Log.INFO, t, message, args);
    }

    public void w(String message, Object... args) {
        print(Log.WARN, null, message, args);
    }

    /** An error with its cause (the name the shrunk service code calls it by). */
    public void c(Throwable t, String message, Object... args) {
        print(Log.ERROR, t, message, args);
    }

    /** A warning with its cause (the name the shrunk install code calls it by). */
    public void j(Throwable t, String message, Object... args) {
        print(Log.WARN, t, message, args);
    }

    public void w(Throwable t, String message, Object... args) {
        print(Log.WARN, t, message, args);
    }

    public void warn(String message, Object... args) {
        print(Log.WARN, null, message, args);
    }

    public void warn(Throwable t, String message, Object... args) {
        print(Log.WARN, t, message, args);
    }

    public void warning(String message, Object... args) {
        print(Log.WARN, null, message, args);
    }

    public void warning(Throwable t, String message, Object... args) {
        print(Log.WARN, t, message, args);
    }

    public void e(String message, Object... args) {
        print(Log.ERROR, null, message, args);
    }

    public void e(Throwable t, String message, Object... args) {
        print(Log.ERROR, t, message, args);
    }

    public void error(String message, Object... args) {
        print(Log.ERROR, null, message, args);
    }

    public void error(Throwable t, String message, Object... args) {
        print(Log.ERROR, t, message, args);
    }

    public void logError(Throwable t, String message, Object... args) {
        print(Log.ERROR, t, message, args);
    }

    public void logFailure(Throwable t, String message, Object... args) {
        print(Log.WARN, t, message, args);
    }

    private void print(int priority, Throwable t, String message, Object... args) {
        String tag = explicitTag.get();
        // The tag is cleared right after it is read, so it labels exactly one message. A tag()
        // with no log call after it stays pending and labels the thread's next message.
        explicitTag.remove();
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        // Formatting happens only when arguments are given. w("50%") prints as written, while
        // w("%d ms", 12) prints "12 ms". A pattern that does not fit its arguments makes
        // String.format throw.
        String text = args != null && args.length > 0 ? String.format(message, args) : message;
        if (t != null) {
            // The stack trace goes on a new line of the same entry, so the message and the trace
            // share one tag and one priority.
            text = text + "\n" + Log.getStackTraceString(t);
        }
        // println takes the priority as a plain argument, which lets one method serve every level.
        Log.println(priority, tag, text);
    }
}

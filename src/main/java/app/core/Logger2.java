/*
 * Extends Logger with chained tagging, a plain log and a short debug call. LogTree implements all
 * of them.
 */
package app.core;

/** The log as the carrier, server-list, settings and tunnel code name it: the app's {@link Logger} ({@link LogTree}). */
public interface Logger2 extends Logger {
    Logger2 tag(String tag);

    void log(String message, Object... args);

    void d(String message, Object... args);

    /** A message without arguments (NetworkCallbackAdapter kind 2). */
    default void logMessage(String message) {
        // Passes no arguments, so the message skips formatting and any % in it prints as written.
        log(message);
    }
}

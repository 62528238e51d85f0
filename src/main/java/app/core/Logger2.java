package app.core;

/** The log as the carrier, server-list and tunnel code name it: the app's {@link Logger} ({@link LogTree}). */
public interface Logger2 extends Logger {
    LogTree tag(String tag);

    void log(String message, Object... args);
}

package app.core;

/** The log as the carrier and server-list code name it: the app's {@link Logger} ({@link LogTree}). */
public interface Logger2 extends Logger {
}

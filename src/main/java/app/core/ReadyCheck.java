package app.core;

/**
 * A single check that reports readiness as a boolean.
 */
public interface ReadyCheck {
    boolean isReady();
}

package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide switches, both off at start. AtomicBoolean lets any thread read and set them
 * without extra locking.
 */
public abstract class FeatureFlags {
    public static final AtomicBoolean enabledA = new AtomicBoolean(false);
    public static final AtomicBoolean enabledB = new AtomicBoolean(false);
}

/*
 * Holds one connection timeout: three minutes, or 180000 milliseconds.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public abstract class Timeouts {
    public static final long CONNECTION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(3);
}

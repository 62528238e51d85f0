/*
 * A ProbeOutcome tagged "http_error", carrying the HTTP status and the probe's elapsed
 * milliseconds.
 */
package app.core;

/**
 * The endpoint answered, but not with exactly 200 at the probed URL (another status, or a
 * redirect elsewhere); [code] is the status.
 */
public final class HttpErrorResult extends ProbeOutcome {
    public HttpErrorResult(int code, long elapsedMs) {
        super("http_error", code, elapsedMs);
    }
}

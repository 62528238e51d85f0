package app.core;

/**
 * The endpoint answered, but not with exactly 200 at the probed URL (another status, or a
 * redirect elsewhere); [code] is the status.
 */
public final class HttpErrorResult implements ProbeOutcome {
    public final int code;
    public final long elapsedMs;

    public HttpErrorResult(int code, long elapsedMs) {
        this.code = code;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public String outcome() {
        return "http_error";
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public long elapsedMs() {
        return elapsedMs;
    }
}

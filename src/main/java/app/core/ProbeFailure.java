package app.core;

/**
 * The endpoint could not be reached: [code] 2 for an I/O error, 3 for any other error the probe
 * threw. The selector moves on to the next route.
 */
public final class ProbeFailure implements ProbeOutcome {
    public final int code;
    public final long elapsedMs;

    public ProbeFailure(int code, long elapsedMs) {
        this.code = code;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public String outcome() {
        return "failure";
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

package app.core;

/**
 * The probe ran out of its time before the endpoint answered.
 */
public final class TimeoutResult implements ProbeOutcome {
    public final long elapsedMs;

    public TimeoutResult(long elapsedMs) {
        this.elapsedMs = elapsedMs;
    }

    @Override
    public String outcome() {
        return "timeout";
    }

    @Override
    public int code() {
        return 0;
    }

    @Override
    public long elapsedMs() {
        return elapsedMs;
    }
}

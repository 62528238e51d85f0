package app.core;

/**
 * The endpoint answered exactly 200 at the probed URL; the selector takes it.
 */
public final class ProbeSuccess implements ProbeOutcome {
    public final long elapsedMs;

    public ProbeSuccess(long elapsedMs) {
        this.elapsedMs = elapsedMs;
    }

    @Override
    public String outcome() {
        return "success";
    }

    @Override
    public int code() {
        return 200;
    }

    @Override
    public long elapsedMs() {
        return elapsedMs;
    }
}

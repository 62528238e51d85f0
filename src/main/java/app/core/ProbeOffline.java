package app.core;

/**
 * The device itself has no usable network ([code] is the errno that said so, or 0): the selector
 * stops trying and puts no route into cooldown.
 */
public final class ProbeOffline implements ProbeOutcome {
    public final int code;
    public final long elapsedMs;

    public ProbeOffline(int code, long elapsedMs) {
        this.code = code;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public String outcome() {
        return "local_offline";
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

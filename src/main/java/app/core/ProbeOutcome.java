/*
 * The immutable base of the probe results. Each subclass fixes the outcome name, and the three
 * accessors return the stored values. The constructor is package-private, so only classes in
 * app.core can extend it.
 */
package app.core;

/**
 * What one health probe of an auth endpoint found (AuthRouteSelector.probe logs all three parts):
 * its name, a code (an HTTP status, an errno or a failure class) and how long it took.
 */
public abstract class ProbeOutcome {
    private final String outcome;
    private final int code;
    private final long elapsedMs;

    ProbeOutcome(String outcome, int code, long elapsedMs) {
        this.outcome = outcome;
        this.code = code;
        this.elapsedMs = elapsedMs;
    }

    public String outcome() {
        return outcome;
    }

    public int code() {
        return code;
    }

    public long elapsedMs() {
        return elapsedMs;
    }
}

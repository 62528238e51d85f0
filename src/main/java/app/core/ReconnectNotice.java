/*
 * Holds one notice's four values, each final and set once by the constructor.
 */
package app.core;

/** The service's lifecycle notice (MSG 13): reason and deadline, with the exit it concerns. */
public final class ReconnectNotice {
    public final String reason;
    public final long deadlineMs;
    public final String exitHost;
    public final String countryCode;

    public ReconnectNotice(String reason, long deadlineMs, String exitHost, String countryCode) {
        this.reason = reason;
        this.deadlineMs = deadlineMs;
        this.exitHost = exitHost;
        this.countryCode = countryCode;
    }
}

/*
 * Holds four optional telemetry values as boxed Longs and Strings, any of which may be null. Both
 * Long parameters share a type, so a caller must keep the order: start time first, then the
 * telemetry owner generation.
 */
package app.core;

/**
 * The optional dial telemetry of a residential CONNECT (ResidentialBundles.fromBundle). The shrunk
 * field names do not say what they hold: {@code ownerGeneration} holds the dial's start time
 * (residential_dial_started_at_ms) and {@code dialKind} the telemetry owner generation
 * (telemetry_owner_generation), as ResidentialDialAnswer's copy takes them.
 */
public final class ResidentialDialHints {
    public final Long ownerGeneration;
    public final Long dialKind;
    public final String sessionRef;
    public final String countryCode;

    public ResidentialDialHints(Long dialStartedAtMs, Long telemetryOwnerGeneration, String sessionRef, String countryCode) {
        this.ownerGeneration = dialStartedAtMs;
        this.dialKind = telemetryOwnerGeneration;
        this.sessionRef = sessionRef;
        this.countryCode = countryCode;
    }
}

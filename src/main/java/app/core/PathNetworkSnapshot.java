/*
 * Immutable pairing of a fingerprint string with an IPv6-support flag, compared field by field.
 * hashCode is fingerprint.hashCode() × 31 plus Boolean.hashCode of the flag (1231 for true, 1237
 * for false), so two snapshots that are equal also hash equally. hashCode calls
 * fingerprint.hashCode() directly, so it needs a non-null fingerprint, while equals accepts null
 * fingerprints.
 */
package app.core;

public final class PathNetworkSnapshot {

    public final String fingerprint;
    public final boolean supportsIPv6;

    public PathNetworkSnapshot(String fingerprint, boolean supportsIPv6) {
        this.fingerprint = fingerprint;
        this.supportsIPv6 = supportsIPv6;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PathNetworkSnapshot)) return false;
        PathNetworkSnapshot o = (PathNetworkSnapshot) other;
        if (!java.util.Objects.equals(fingerprint, o.fingerprint)) return false;
        return supportsIPv6 == o.supportsIPv6;
    }

    @Override
    public int hashCode() {
        int result = fingerprint.hashCode();
        result = result * 31;
        result += Boolean.hashCode(supportsIPv6);
        return result;
    }

    @Override
    public String toString() {
        return "PathNetworkSnapshot(fingerprint=" + fingerprint + ", supportsIPv6=" + supportsIPv6 + ")";
    }
}

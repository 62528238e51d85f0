/*
 * Immutable value pairing a country code with an optional host id, with equality and hashing over
 * both fields. A null hostId hashes as 0, while countryCode is hashed directly and so must be
 * non-null for hashCode. toString renders Dialing(countryCode=..., hostId=...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Dialing implements DialPhase {
    public final String countryCode;
    public final String hostId;

    public Dialing(String countryCode, String hostId) {
        this.countryCode = countryCode;
        this.hostId = hostId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dialing)) {
            return false;
        }
        Dialing dialing = (Dialing) obj;
        return Intrinsics.areEqual(this.countryCode, dialing.countryCode) && Intrinsics.areEqual(this.hostId, dialing.hostId);
    }

    public final int hashCode() {
        int hashCode = this.countryCode.hashCode() * 31;
        String host = this.hostId;
        return hashCode + (host == null ? 0 : host.hashCode());
    }

    public final String toString() {
        return MiscUtils.appendTwoStrings(new StringBuilder("Dialing(countryCode=").append(this.countryCode).append(", hostId="), this.hostId, ")");
    }
}

/*
 * Immutable request state for an attempt to connect to a country, with an optional host id that
 * may be null. Equality, hashing and the text form all use both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectingState implements ResidentialRequestState {
    public final String countryCode;
    public final String hostId;

    public ConnectingState(String countryCode, String hostId) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        this.countryCode = countryCode;
        this.hostId = hostId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectingState)) {
            return false;
        }
        ConnectingState connectingState = (ConnectingState) obj;
        if (!Intrinsics.areEqual(this.countryCode, connectingState.countryCode)) {
            return false;
        }
        return Intrinsics.areEqual(this.hostId, connectingState.hostId);
    }

    public final int hashCode() {
        // The country code is required, so it always hashes. A null hostId adds 0: for example
        // "de" with no host hashes to "de".hashCode() * 31.
        int hashCode = this.countryCode.hashCode() * 31;
        String host = this.hostId;
        return hashCode + (host == null ? 0 : host.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Connecting(countryCode=");
        sb.append(this.countryCode);
        sb.append(", hostId=");
        // The text form is "Connecting(countryCode=…, hostId=…)", with the closing parenthesis
        // appended after the host id.
        return MiscUtils.appendTwoStrings(sb, this.hostId, ")");
    }
}

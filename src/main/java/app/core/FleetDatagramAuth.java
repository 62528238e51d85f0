/*
 * Immutable bundle of a port, capability bits, three byte arrays and an optional SecondaryPath,
 * compared by array contents rather than by identity. Equality checks all six fields, while the
 * hash leaves out tag, so equal objects still hash alike. toString prints only the port, caps and
 * whether a second path exists.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class FleetDatagramAuth {
    public final int caps;
    public final byte[] key;
    public final byte[] nonce;
    public final int port;
    public final SecondaryPath secondPath;
    public final byte[] tag;

    /**
     * The arrays are stored as given, so later changes the caller makes to them show through here
     * and in equals.
     */
    public FleetDatagramAuth(int port, byte[] key, byte[] nonce, byte[] tag, int caps, SecondaryPath secondPath) {
        this.port = port;
        this.key = key;
        this.nonce = nonce;
        this.tag = tag;
        this.caps = caps;
        this.secondPath = secondPath;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FleetDatagramAuth)) {
            return false;
        }
        FleetDatagramAuth fleetDatagramAuth = (FleetDatagramAuth) other;
        // Arrays.equals compares contents and treats two null arrays as equal; secondPath may be
        // null on either side.
        return this.port == fleetDatagramAuth.port && this.caps == fleetDatagramAuth.caps && Arrays.equals(this.key, fleetDatagramAuth.key) && Arrays.equals(this.nonce, fleetDatagramAuth.nonce) && Arrays.equals(this.tag, fleetDatagramAuth.tag) && Intrinsics.areEqual(this.secondPath, fleetDatagramAuth.secondPath);
    }

    public final int hashCode() {
        // Example: port 443 and caps 1 give (443*31+1)*31 = 425754 before the key and nonce hashes
        // are folded in.
        int result = ((this.port * 31) + this.caps) * 31;
        int result2 = (((result + Arrays.hashCode(this.key)) * 31) + Arrays.hashCode(this.nonce)) * 31;
        SecondaryPath secondaryPath = this.secondPath;
        return result2 + (secondaryPath == null ? 0 : secondaryPath.hashCode());
    }

    public final String toString() {
        return "FleetDatagramAuth(port=" + this.port + ", caps=" + this.caps + ", second_path=" + (this.secondPath != null) + ")";
    }
}

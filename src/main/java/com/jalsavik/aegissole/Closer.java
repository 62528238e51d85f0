/*
 * Reads and checks the fixed 139-byte attestation layout. isValidAttestation first checks the
 * array's length, version and usable flag bit, then checks that the lease end leaves room for a
 * 30-second margin, then optionally matches the embedded lane key. readFlags and readLeaseSeconds
 * each take a big-endian long from a fixed offset, and leaseOutlasts compares the lease end with a
 * caller's clock. wrapScope returns the scope it is given unchanged.
 */
package com.jalsavik.aegissole;

import kotlinx.coroutines.CoroutineScope;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The scope MainActivity hands out as a Hilt activity: its default (lifecycle) scope, which ends
 * with the activity. Also the carrier lane's attestation reader (ConnectActionRequest case 0).
 *
 * <p>An attestation (a carrier, fleet or residential auth block) is 139 bytes, as the code that reads it
 * has it (FleetDgramParser, ResidentialBridgeLoader, MSG 20): byte 0 the version 1; bytes 1-8 the node scope
 * (eight 0xFF: any node); 9-16 the issue time; 17-48 the lane's 32-byte public key; 49-56 the flags (bit 0:
 * the lane may be used); 57-64 zero; 65-72 the lease's end (both seconds, big-endian); 73-74 zero; 75-138 the
 * issuer's Ed25519 signature of bytes 0-74, which the relay checks (the app holds no key to check it).
 */
public final class Closer {
    private Closer() {
    }

    /**
     * The activity argument is not read; the result is always the same scope object that was
     * passed in.
     */
    public static CoroutineScope wrapScope(MainActivity activity, CoroutineScope scope) {
        return scope;
    }

    public static final int ATTESTATION_BYTES = 139;

    /**
     * Whether bytes is a usable attestation: 139 bytes of version 1, the usable flag set, a sane lease end
     * (not negative, and +30 s does not overflow), and, when laneKey is given, that lane key.
     */
    public static boolean isValidAttestation(byte[] bytes, byte[] laneKey) {
        // The null and length tests run first, so readFlags, which reads bytes 49-56, is never
        // reached on a short array. Any flags value with bit 0 clear, such as 2, fails.
        if (bytes == null || bytes.length != ATTESTATION_BYTES || bytes[0] != 1 || (readFlags(bytes) & 1) == 0) {
            return false;
        }
        long leaseEnd = readLeaseSeconds(bytes);
        // The upper bound is Long.MAX_VALUE minus 30, so a caller adding 30 seconds cannot wrap:
        // 9223372036854775777 passes and 9223372036854775778 is refused.
        if (leaseEnd < 0 || leaseEnd > 9223372036854775777L) {
            return false;
        }
        // A null laneKey skips the match. Otherwise bytes 17-48 must equal laneKey exactly, so a
        // key of any length other than 32 never matches.
        return laneKey == null || Arrays.equals(laneKey, Arrays.copyOfRange(bytes, 17, 49));
    }

    /** The attestation's flags (bytes 49-56). */
    public static long readFlags(byte[] bytes) {
        // ByteBuffer.wrap with an offset keeps the default big-endian order, so byte 49 is the
        // most significant. The array must reach at least byte 56, or getLong throws.
        return ByteBuffer.wrap(bytes, 49, 8).getLong();
    }

    /** The lease's end, in seconds (bytes 65-72). */
    public static long readLeaseSeconds(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 65, 8).getLong();
    }

    /** Whether the lease still runs more than margin seconds past now (false when it ends within margin). */
    public static boolean leaseOutlasts(byte[] bytes, double now, double margin) {
        // The long lease end is widened to double before subtracting. With a lease end of 1000,
        // now 970 and margin 30, the difference is exactly 30, which is not more than 30, so the
        // result is false.
        return readLeaseSeconds(bytes) - now > margin;
    }
}

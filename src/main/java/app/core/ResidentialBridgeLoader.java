/*
 * Builds a ResidentialDatagram from values carried in an Android Bundle, but only when every field
 * passes strict format checks. fromBundle reads a port, a relay host and three byte arrays,
 * removes the arrays from the bundle, and passes them to createConfig. Each array that was
 * actually read is zero-filled before fromBundle returns, on both the rejection path and the
 * normal path. createConfig checks sizes, ranges, a flag bit, an expiry time and a derived-key
 * match, and returns either null or a datagram that holds its own copies of the arrays.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Arrays;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

import com.jalsavik.aegissole.Closer;

public final class ResidentialBridgeLoader {

    /**
     * Returns null when the host or any of the three arrays is missing, or when createConfig
     * rejects them.
     */
    @Nullable
    public static ResidentialDatagram fromBundle(ResidentialBridgeLoader loader, @NonNull Bundle data) {
        // Wall-clock time in fractional seconds, because createConfig compares it with the
        // payload's expiry field plus a 30-unit grace period.
        double now = System.currentTimeMillis() / 1000.0d;
        int port = data.getInt("residential_datagram_port", 0);
        String relayHost = data.getString("residential_datagram_relay_host");
        byte[] payload = data.getByteArray("residential_datagram_auth");
        byte[] privateKeyBytes = data.getByteArray("residential_datagram_private");
        byte[] hostPublicKeyBytes = data.getByteArray("residential_datagram_host_pub");

        // The arrays are removed before any validation, so they do not stay in the bundle even
        // when parsing fails. A missing port reads as 0, which createConfig rejects.
        data.remove("residential_datagram_auth");
        data.remove("residential_datagram_private");
        data.remove("residential_datagram_host_pub");

        if (relayHost == null || payload == null || privateKeyBytes == null || hostPublicKeyBytes == null) {
            if (payload != null) {
                Arrays.fill(payload, (byte) 0);
            }
            if (privateKeyBytes != null) {
                Arrays.fill(privateKeyBytes, (byte) 0);
            }
            if (hostPublicKeyBytes != null) {
                Arrays.fill(hostPublicKeyBytes, (byte) 0);
            }
            return null;
        }

        // The finally block wipes the caller-side arrays even if createConfig throws or returns
        // null. A successful result is unaffected because it holds copies.
        try {
            return createConfig(port, relayHost, payload, privateKeyBytes, hostPublicKeyBytes, now);
        } finally {
            Arrays.fill(payload, (byte) 0);
            Arrays.fill(privateKeyBytes, (byte) 0);
            Arrays.fill(hostPublicKeyBytes, (byte) 0);
        }
    }

    /**
     * Every failed check falls through to the final return null, so the caller cannot tell which
     * rule rejected the input.
     */
    @Nullable
    public static ResidentialDatagram createConfig(int port, @NonNull String relayHost, @NonNull byte[] payload, @NonNull byte[] privateKeyBytes, @NonNull byte[] hostPublicKeyBytes, double now) {
        Intrinsics.checkNotNullParameter(relayHost, "relayHost");
        // Accepts only a port in 1..65535, an IPv4 literal host, a 139-byte payload whose first
        // byte is 1, and two 32-byte keys.
        if (1 <= port && port < 65536 && AppHelpers.isIpv4Address(relayHost) && 139 == payload.length && (payload[0] & 255) == 1 && 32 == privateKeyBytes.length && 32 == hostPublicKeyBytes.length) {
            // Only payloads whose flags value has its lowest bit set are processed. With that bit
            // clear, the method returns null.
            if ((Closer.readFlags(payload) & 1) != 0) {
                // Eight bytes at offset 65, read big-endian because ByteBuffer defaults to that
                // order.
                long expiresAt = ByteBuffer.wrap(payload, 65, 8).getLong();
                // The upper bound keeps expiresAt + 30 from overflowing a long. Example: with
                // expiresAt 1000, now 1030.5 is rejected, while now 1030.0 still passes.
                if (expiresAt >= 0 && expiresAt <= 9223372036854775777L && now > expiresAt + 30L) {
                    return null;
                }
                Object deriveSecretResult;
                // Any Throwable from derive is turned into a Result failure, which the next step
                // maps to null. A derivation error therefore rejects the input instead of
                // propagating.
                try {
                    deriveSecretResult = SecretMaterialFactory.derive(privateKeyBytes);
                } catch (Throwable th) {
                    deriveSecretResult = ResultKt.createFailure(th);
                }

                byte[] hostedKey = (byte[]) (deriveSecretResult instanceof Result.Failure ? null : deriveSecretResult);

                // Payload bytes 17 through 48 (a 32-byte range, with 49 exclusive) must equal the
                // value derived from the private key.
                if (hostedKey == null || !Arrays.equals(hostedKey, ArraysKt.copyOfRange(payload, 17, 49))) {
                    return null;
                } else {
                    // Copies are required because fromBundle zero-fills the original arrays as
                    // soon as this method returns.
                    return new ResidentialDatagram(port, relayHost, Arrays.copyOf(payload, payload.length), Arrays.copyOf(privateKeyBytes, privateKeyBytes.length), Arrays.copyOf(hostPublicKeyBytes, hostPublicKeyBytes.length));
                }
            }
        }
        return null;
    }
}

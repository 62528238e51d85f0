package app.core;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import kotlin.jvm.functions.Function1;

/**
 * The carrier lane in the VPN service (CarrierSession's lane): checks an offered carrier token (the carrier
 * lane's attestation) and starts the lane on it. The lane is a stand-in, as the native lane is: it starts and
 * stops and carries no packets.
 *
 * <p>An attestation is 139 bytes: version 1, issued-at and expires-at seconds (big-endian), 58 bytes of the
 * lane's key material, then the carrier-auth service's Ed25519 signature of those 75 bytes, checked with the
 * public key the app ships ({@link #ATTESTATION_KEY}).
 */
public final class CarrierLaneController {
    public static final int TOKEN_BYTES = 139;
    /** The carrier-auth service's public key (X.509, base64). */
    public static final String ATTESTATION_KEY = "MCowBQYDK2VwAyEAZcBPuyVNIrHIL8GXhPFC2UjEbX52ZjBLD90bmQ68nAY=";

    /** Seconds now (the lane's clock seam). */
    public final Clock3 clock;
    public byte[] tokenBytes;
    public int port;
    public int caps;
    public String serverId;
    public boolean running;

    public CarrierLaneController(Clock3 clock) {
        this.clock = clock;
    }

    /** Whether bytes is an attestation signed by the carrier-auth service. */
    public static boolean isValidAttestation(byte[] bytes) {
        if (bytes == null || bytes.length != TOKEN_BYTES || bytes[0] != 1) return false;
        try {
            PublicKey key = KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(ATTESTATION_KEY)));
            Signature verifier = Signature.getInstance("Ed25519");
            verifier.initVerify(key);
            verifier.update(bytes, 0, TOKEN_BYTES - 64);
            return verifier.verify(bytes, TOKEN_BYTES - 64, 64);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** The lease's expiry (seconds) an attestation carries. */
    public static long readLeaseSeconds(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 9, 8).getLong();
    }

    /** Whether the lease still has more than margin seconds at now. */
    public static boolean isLeaseNearExpiry(byte[] bytes, double now, double margin) {
        return readLeaseSeconds(bytes) - now > margin;
    }

    /** Takes an offered token for serverId and answers reply with the lane's result. */
    public void offer(Token token, String serverId, Function1 reply) {
        OfferResult result;
        double now = ((Number) clock.now()).doubleValue();
        if (!isValidAttestation(token.bytes) || !isLeaseNearExpiry(token.bytes, now, 60.0)) {
            result = OfferResult.EXPIRED;
        } else if (running && Arrays.equals(tokenBytes, token.bytes) && serverId.equals(this.serverId)) {
            result = OfferResult.UNCHANGED;
        } else {
            boolean refreshing = running;
            tokenBytes = Arrays.copyOf(token.bytes, token.bytes.length);
            port = token.port >= 1 && token.port < 65536 ? token.port : 443;
            caps = token.caps;
            this.serverId = serverId;
            result = start() ? (refreshing ? OfferResult.REFRESHING : OfferResult.STARTED) : OfferResult.START_FAILED;
        }
        Logs.logger.tag("Aegis.Carrier");
        Logs.logger.debug("[carrier] offer %s -> %s", serverId, result);
        reply.invoke(result);
    }

    /** Starts the lane on the held token (the stand-in lane: no packets). */
    public boolean start() {
        running = tokenBytes != null;
        return running;
    }

    public void stop() {
        running = false;
        tokenBytes = null;
    }
}

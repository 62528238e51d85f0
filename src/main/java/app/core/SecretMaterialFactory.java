/*
 * Computes the key in plain BigInteger arithmetic, with no shared state. derive clamps a copy of
 * the private key, reads it as a scalar, and walks a Montgomery ladder over projective (x, z)
 * pairs modulo P from bit 254 down to 0. It then divides x by z and writes the result back
 * little-endian; reverse handles the byte-order changes.
 */
package app.core;

import java.math.BigInteger;

/**
 * The datagram lane's key material: a lane's X25519 public key from its 32-byte private key (RFC 7748: the clamped
 * scalar times the base point u = 9, little-endian), which the lane's attestation carries at bytes 17-48.
 */
public final class SecretMaterialFactory {
    /**
     * P is 2^255 - 19, and every sum, difference and product is reduced by it.
     */
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    private static final BigInteger A24 = BigInteger.valueOf(121665);

    private SecretMaterialFactory() {
    }

    /** The public key of privateKey (32 bytes); throws for any other length. */
    public static byte[] derive(byte[] privateKey) {
        if (privateKey.length != 32) {
            throw new IllegalArgumentException("X25519 private key must be 32 bytes");
        }
        // Clamping works on a clone, so the caller's key stays as it was.
        byte[] k = privateKey.clone();
        // Clearing the low three bits makes the scalar a multiple of 8. Clearing bit 255 and
        // setting bit 254 makes the ladder's first bit always 1.
        k[0] &= (byte) 248;
        k[31] &= 127;
        k[31] |= 64;
        BigInteger scalar = new BigInteger(1, reverse(k));
        BigInteger x1 = BigInteger.valueOf(9);
        BigInteger x2 = BigInteger.ONE, z2 = BigInteger.ZERO, x3 = x1, z3 = BigInteger.ONE;
        boolean swap = false;
        for (int t = 254; t >= 0; t--) {
            boolean bit = scalar.testBit(t);
            // Swapping only when the bit changes keeps (x2, z2) the lower and (x3, z3) the higher
            // of the two running multiples.
            if (swap != bit) {
                BigInteger tx = x2; x2 = x3; x3 = tx;
                BigInteger tz = z2; z2 = z3; z3 = tz;
            }
            swap = bit;
            BigInteger a = x2.add(z2).mod(P), aa = a.multiply(a).mod(P);
            BigInteger b = x2.subtract(z2).mod(P), bb = b.multiply(b).mod(P);
            BigInteger e = aa.subtract(bb).mod(P);
            BigInteger c = x3.add(z3).mod(P), d = x3.subtract(z3).mod(P);
            BigInteger da = d.multiply(a).mod(P), cb = c.multiply(b).mod(P);
            x3 = da.add(cb).pow(2).mod(P);
            z3 = x1.multiply(da.subtract(cb).pow(2)).mod(P);
            x2 = aa.multiply(bb).mod(P);
            z2 = e.multiply(aa.add(A24.multiply(e))).mod(P);
        }
        if (swap) {
            x2 = x3;
            z2 = z3;
        }
        // Inversion by Fermat: z2^(P-2) is the inverse of z2 mod P; a z2 of 0 gives a u of 0.
        BigInteger u = x2.multiply(z2.modPow(P.subtract(BigInteger.TWO), P)).mod(P);
        // toByteArray is big-endian and drops leading zeros, so the low 32 bytes are copied in
        // reverse and a shorter value leaves the high bytes at 0.
        byte[] be = u.toByteArray();
        byte[] out = new byte[32];
        for (int i = 0; i < 32 && i < be.length; i++) {
            out[i] = be[be.length - 1 - i];
        }
        return out;
    }

    private static byte[] reverse(byte[] bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[bytes.length - 1 - i];
        }
        return out;
    }
}

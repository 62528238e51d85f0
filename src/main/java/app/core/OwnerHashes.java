/*
 * hashOwner encodes the id as UTF-8, digests it with SHA-256 and writes each of the 32 bytes as
 * two lowercase hex digits, giving a 64-character string; a null id gives null.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The owner hash the service sees: SHA-256 of the owner's id, in hex. */
public final class OwnerHashes {
    private OwnerHashes() {
    }

    public static String hashOwner(String ownerId) {
        if (ownerId == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(ownerId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Rewraps any exception from the digest lookup as unchecked, so callers need not
            // handle it.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Seals a session snapshot into a versioned AES-GCM record and opens such records back into a
 * snapshot. encrypt checks the snapshot, serializes it to JSON through the shared
 * SessionStore.json instance, encrypts it with a provider-chosen IV and prepends a header. decrypt
 * checks the length, magic and version, then authenticates and decrypts, and rebuilds the snapshot
 * through SessionStore.restore. Both methods zero their plaintext buffer when done, on success or
 * failure.
 */
package com.jalsavik.aegissole.core.tunnel;

import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlinx.serialization.SerializationException;
import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;
import app.core.InvalidRecordException;
import kotlinx.serialization.json.Json;
import kotlin.ResultKt;
import app.core.SessionSnapshot;
import app.core.SessionStorageValues;
import app.core.SessionStore;

import com.jalsavik.aegissole.core.server.ServerConfig;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonObject;

public abstract class SessionRecordCipher {

    // Record layout: magic (4) | format version (1) | GCM IV (12) | ciphertext with tag
    public static final byte[] HEADER_MAGIC = new byte[] { 65, 83, 76, 83 };

    /**
     * Rejects a blank configJson, a non-positive ownerGeneration or any schemaVersion other than 4
     * with IllegalArgumentException, before any crypto work starts.
     */
    public static byte[] encrypt(SessionSnapshot snapshot, SecretKey key) throws GeneralSecurityException {
        if (StringsKt.isBlank(snapshot.configJson)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (snapshot.ownerGeneration <= 0L) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (snapshot.schemaVersion != 4) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        byte[] plaintext = SessionStore.json.encodeToString(
                EncryptedSessionRecord.Companion.serializer(),
                new EncryptedSessionRecord(snapshot.schemaVersion, snapshot.ownerId, snapshot.ownerGeneration, snapshot.serverConfig, snapshot.configJson, snapshot.serverName, snapshot.configVersion, snapshot.carrierConfigJson, snapshot.requiresFleetAdmission)
        ).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(plaintext, "getBytes(...)");
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the provider generates a fresh one on each call; it is read back
            // so it can be stored in the header.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = cipher.getIV();
            // decrypt reads the IV as a fixed 12-byte slice, so any other length would shift the
            // ciphertext offset.
            if (iv.length != 12) {
                throw new GeneralSecurityException("AES-GCM provider returned an unsupported IV length");
            }
            byte[] ciphertext = cipher.doFinal(plaintext);
            // The header is 5 bytes: the magic plus format version byte 2, which is separate from
            // schemaVersion. The IV follows, then the doFinal output, which already ends with the
            // 16-byte GCM tag.
            byte[] sealed = ByteBuffer.allocate(5 + iv.length + ciphertext.length)
                    .put(HEADER_MAGIC)
                    .put((byte) 2)
                    .put(iv)
                    .put(ciphertext)
                    .array();
            Intrinsics.checkNotNullExpressionValue(sealed, "array(...)");
            return sealed;
        } finally {
            // Runs even when encryption throws, so the serialized JSON is not left in the byte
            // array.
            Arrays.fill(plaintext, 0, plaintext.length, (byte) 0);
        }
    }

    public static SessionSnapshot decrypt(byte[] blob, SecretKey key) throws InvalidRecordException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 33 is the 17-byte header plus the 128-bit tag. A 33-byte blob carries an empty payload,
        // and anything shorter cannot hold a tag.
        if (blob.length < 33) {
            throw new InvalidRecordException("encrypted record is truncated");
        }
        byte[] blob2 = ArraysKt.copyOfRange(blob, 0, 4);
        if (!java.util.Arrays.equals(blob2, HEADER_MAGIC)) {
            throw new InvalidRecordException("encrypted record has an unknown header");
        }
        if (blob[4] != 2) {
            throw new InvalidRecordException("encrypted record has an unsupported version");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is bytes 5 to 16. The 128-bit tag length must match what encrypt produced.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, ArraysKt.copyOfRange(blob, 5, 17)));
        // A failed authentication throws here, as AEADBadTagException (a BadPaddingException),
        // before any JSON is parsed, so there is no plaintext to wipe.
        byte[] plaintext = cipher.doFinal(ArraysKt.copyOfRange(blob, 17, blob.length));
        SessionSnapshot result;
        try {
            Json json;
            EncryptedSessionRecord record;
            try {
                json = SessionStore.json;
                KSerializer serializer = EncryptedSessionRecord.Companion.serializer();
                Intrinsics.checkNotNull(plaintext);
                record = (EncryptedSessionRecord) json.decodeFromString(serializer, new String(plaintext, Charsets.UTF_8));
            } catch (SerializationException e) {
                // Serialization errors and argument errors from decoding both become
                // InvalidRecordException, so callers get one error type for a bad payload.
                throw new InvalidRecordException("encrypted record payload is malformed");
            } catch (IllegalArgumentException e) {
                throw new InvalidRecordException("encrypted record payload is malformed");
            }
            // serverConfig is encoded back to JSON text because SessionStorageValues carries it as
            // a string for restore.
            SessionStorageValues v = new SessionStorageValues(true, true, record.sessionId, record.accountId,
                    json.encodeToString(ServerConfig.Companion.serializer(), record.serverConfig),
                    record.deviceId);
            SessionSnapshot snapshot = SessionStore.restore(v, json, record.generation, record.issuedAtMillis, record.schemaVersion);
            // restore signals a record it cannot accept by returning null.
            if (snapshot == null) {
                throw new InvalidRecordException("encrypted record payload is invalid");
            }
            String carrierConfigJson = record.carrierConfigJson;
            String c = null;
            if (carrierConfigJson != null) {
                // Keep the value only when it parses to the expected JSON element type
                Object parsed;
                try {
                    parsed = json.parseToJsonElement(carrierConfigJson) instanceof JsonObject;
                } catch (Throwable e) {
                    parsed = ResultKt.createFailure(e);
                }
                Boolean fallback = Boolean.FALSE;
                // parsed holds either a Boolean, which says whether the element is a JsonObject,
                // or a Failure, which counts as false. So a parse error or a non-object, such as
                // an array, sets the carrier config to null instead of rejecting the whole record.
                c = !((Boolean) (parsed instanceof Failure ? fallback : parsed)).booleanValue() ? null : carrierConfigJson;
            }
            result = SessionSnapshot.copyWithAdmission(
                    snapshot,
                    c,
                    record.admitted
            );
        } catch (Throwable e) {
            // Wipes the decrypted JSON bytes on any failure after decryption, then rethrows the
            // original exception unchanged.
            Intrinsics.checkNotNull(plaintext);
            Arrays.fill(plaintext, 0, plaintext.length, (byte) 0);
            throw e;
        }
        // The success path wipes the same buffer before returning.
        Arrays.fill(plaintext, 0, plaintext.length, (byte) 0);
        return result;
    }
}

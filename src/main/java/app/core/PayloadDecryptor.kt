/*
 * Turns a base64 import string into plain text: it decodes the string, splits off the nonce, and
 * decrypts the rest with AES-GCM under a key read once from a raw resource. A decoding failure, a
 * short payload and a cipher failure all end in the same CatalogImportException with
 * MalformedImport, so callers see one refusal whatever went wrong.
 */
package app.core

import android.content.Context
import com.jalsavik.aegissole.R
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts server-catalog payloads (a user's imported catalog; ServerCatalogRepository hands it to the manifest
 * fetch too). The import format is base64 of a 12-byte nonce followed by the AES-256-GCM ciphertext and its 16-byte
 * tag, under the catalog key shipped as app data (res/raw/catalog_import_key.txt, base64), as the manifest's
 * verifying key is. A payload that is not base64, too short, or whose tag does not verify under the key is refused
 * as a malformed import.
 */
class PayloadDecryptor(private val context: Context) {
    /**
     * The key is cached here. The volatile field and the synchronized second check in key() mean
     * the resource is read at most once per instance. If loading throws, the field stays null and
     * the next call tries again.
     */
    @Volatile
    private var key: SecretKeySpec? = null

    private fun key(): SecretKeySpec = key ?: synchronized(this) {
        key ?: run {
            val text = context.resources.openRawResource(R.raw.catalog_import_key).use { it.readBytes() }
                .toString(Charsets.US_ASCII).trim()
            SecretKeySpec(Base64.getDecoder().decode(text), "AES")
        }.also { key = it }
    }

    /** The plain text of [base64], or CatalogImportException(MalformedImport) when it doesn't decrypt. */
    fun decrypt(base64: String): String {
        val sealed = try {
            // The MIME decoder skips line breaks and other characters outside the base64 alphabet,
            // so a payload pasted over several lines still decodes.
            Base64.getMimeDecoder().decode(base64.trim())
        } catch (e: IllegalArgumentException) {
            throw CatalogImportException(ImportCause.MalformedImport)
        }
        // The minimum is 12 + 16 = 28 bytes, which is a nonce and a tag over empty ciphertext.
        if (sealed.size < NONCE_BYTES + TAG_BYTES) throw CatalogImportException(ImportCause.MalformedImport)
        val plain = try {
            Cipher.getInstance("AES/GCM/NoPadding").run {
                // The nonce is the first 12 bytes, and doFinal gets everything after it, the
                // ciphertext plus its trailing tag. A 100-byte payload gives 88 bytes in and 72
                // bytes of plain text out, and a tag that fails to verify throws instead of
                // returning text.
                init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(TAG_BYTES * 8, sealed, 0, NONCE_BYTES))
                doFinal(sealed, NONCE_BYTES, sealed.size - NONCE_BYTES)
            }
        } catch (e: java.security.GeneralSecurityException) {
            // Only the exception's class name is logged, never the payload or the key.
            Logs.tag("Aegis.Network").d("AEGIS_CATALOG import payload refused error=%s", e.javaClass.simpleName)
            throw CatalogImportException(ImportCause.MalformedImport)
        }
        return plain.toString(Charsets.UTF_8)
    }

    private companion object {
        const val NONCE_BYTES = 12
        const val TAG_BYTES = 16
    }
}

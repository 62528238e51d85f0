package app.core

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Takes a user-supplied payload — an `https://` URL or the encrypted text itself — and runs it
 * through the [fetcher] and the [decryptor].
 *
 *  - **Cleartext rejection** — plain `http://` input is refused with [ErrorReason.CLEARTEXT]
 *    before any decryption attempt.
 *  - **Fetch errors** — [FetchException]s from the [fetcher] are re-thrown as [UploadException]
 *    carrying the original [ErrorReason], so callers see one error type.
 */
class Uploads(
    private val decryptor: PayloadDecryptor,
    private val json: Json,
    private val fetcher: SnapshotSource,
    @Suppress("UnusedPrivateProperty") private val context: Context
) {
    /**
     * Fetches [text] over HTTPS when it is an `https://` URL and decrypts the result; any other
     * text is decrypted as given. Plain `http://` URLs are rejected.
     */
    @Throws(UploadException::class)
    suspend fun loadText(text: String): String {
        val trimmed = text.trim()
        val isHttps = trimmed.lowercase().startsWith(URL_SCHEME_HTTPS).let { startsHttps ->
            if (startsHttps) {
                val url = trimmed.toHttpUrlOrNull()
                url?.scheme?.equals("https", ignoreCase = true) == true
            } else {
                false
            }
        }
        if (!isHttps) {
            // Refuse plain-http explicitly so the user sees a clear reason (cleartext).
            if (trimmed.lowercase().startsWith(URL_SCHEME_HTTP)) {
                throw UploadException(ErrorReason.CLEARTEXT)
            }
            // Anything else is decrypted as given.
            return withContext(Dispatchers.IO) { decryptBody(trimmed) }
        }
        // Reparsed to get a non-null URL; a failure here becomes INVALID_URL.
        val url = trimmed.toHttpUrlOrNull() ?: throw UploadException(ErrorReason.INVALID_URL)
        val encryptedBody = try {
            // The fetch runs on the IO dispatcher so network work stays off the caller's thread.
            withContext(Dispatchers.IO) { fetcher.fetchText(url) }
        } catch (e: FetchException) {
            // Only the reason is kept, so callers handle just UploadException.
            throw UploadException(e.reason)
        }
        // The fetched body is decrypted on the IO dispatcher as well.
        return withContext(Dispatchers.IO) { decryptBody(encryptedBody) }
    }

    private fun decryptBody(encryptedBase64: String): String = decryptor.decrypt(encryptedBase64)

    companion object {
        /** Prefix used to detect HTTPS URLs after trimming and lowercasing. */
        private const val URL_SCHEME_HTTPS = "https://"

        /** Prefix used to detect plain-HTTP URLs for explicit cleartext rejection. */
        private const val URL_SCHEME_HTTP = "http://"
    }
}

/*
 * Defines the import's failure causes and the pieces each import route uses. UriTextReader reads a
 * picked file under a size cap. SnapshotSource downloads a link on the IO dispatcher.
 * catalogImportBody decodes the text and stores it through the view model's server manager.
 * Failures travel as CatalogImportException or FetchException, each carrying an ImportCause. The
 * open classes group the concrete causes (BadStatusError and InvalidBodyError under FetchFailed,
 * InsecureSchemeError under InsecureUrl), so a caller can match a whole group with one is check.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jalsavik.aegissole.core.server.ServerListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import java.io.IOException

// Importing custom servers (the import screen, SupportViewModel's jobs): a catalog given as a file, an https link or
// pasted text is decrypted (PayloadDecryptor), decoded as a catalog (servers, gatedServers, defaultServerId) and kept
// as the signed-in account's imported catalog, whose nodes the server list shows ahead of the signed ones.

/** Why an import failed; the import screen shows each cause's message (ImportCatalogWorker). */
sealed class ImportCause {
    /** Anything that is not one of the import's own failures. */
    object UnknownImportError : ImportCause()

    /** The link, or a redirect of it, is not https. */
    open class InsecureUrl : ImportCause()

    /** The download failed: an unreachable host, a bad status, a redirect loop, or a missing or oversized body. */
    open class FetchFailed : ImportCause()

    /** Paste found no text on the clipboard. */
    object ClipboardEmpty : ImportCause()

    /** The text is not a catalog (it does not decrypt, or does not decode as one). */
    object MalformedImport : ImportCause()

    /** Uploads' names for two causes it finds before any request. */
    companion object {
        /** A plain http:// link. */
        val CLEARTEXT: ImportCause get() = InsecureSchemeError

        /** An https:// link that does not parse as a URL. */
        val INVALID_URL: ImportCause get() = MalformedImport
    }
}

/** Uploads' name for an import's cause. */
typealias ErrorReason = ImportCause

/** A plain http URL (the link or a redirect): RedirectingFetcher sends no request to it. */
object InsecureSchemeError : ImportCause.InsecureUrl()

/** A status that is neither 2xx nor a followable redirect; [code] is null after too many redirects. */
class BadStatusError(val code: Int?) : ImportCause.FetchFailed()

/** The body is missing or larger than the fetcher's cap. */
object InvalidBodyError : ImportCause.FetchFailed()

/** A fetch that failed for [reason] (RedirectingFetcher). */
class FetchException(val reason: ErrorReason) : Exception(reason.javaClass.simpleName)

/** An import that failed for [reason], which the import screen shows. */
class CatalogImportException(val reason: ImportCause) : Exception(reason.javaClass.simpleName)

/** Uploads' name for the import's failure. */
typealias UploadException = CatalogImportException

/** The outcome of an import the screen shows: the catalog's name, or the failure's cause and message. */
sealed class ImportSelection {
    /**
     * The screen shows fileName as it is, not as a string resource.
     */
    data class Success(val fileName: String) : ImportSelection()

    /**
     * messageRes is a string resource id, which the screen resolves when it draws.
     */
    data class Failed(val cause: ImportCause, val messageRes: Int) : ImportSelection()
}

enum class MessageKind { ERROR }

/** A message the import screen shows from a string resource. */
data class UiMessage(val kind: MessageKind, val messageRes: Int)

/**
 * Reads the text of a file the user picked (a content or file Uri) through the content resolver; null when it can't be
 * opened or read, or when it is larger than an import can be (the same cap as a download: 262144 bytes).
 */
class UriTextReader(private val context: Context, private val uri: Uri) {
    fun run(): String? = try {
        // openInputStream may answer null, and then run answers null too; use closes the stream on
        // every path.
        context.contentResolver.openInputStream(uri)?.use { input ->
            val bytes = input.readNBytes(MAX_BYTES + 1)
            if (bytes.size > MAX_BYTES) null else bytes.toString(Charsets.UTF_8)
        }
    } catch (e: Exception) {
        // Only the exception's class name is logged, never the file's text; every failure becomes
        // null, which the caller cannot tell apart from an oversized file.
        Logs.tag("Aegis.Network").d("AEGIS_CATALOG import file unreadable error=%s", e.javaClass.simpleName)
        null
    }

    private companion object {
        const val MAX_BYTES = 262144
    }
}

/**
 * The import screen's file choice: opens the system's document picker through the screen's result launcher; the
 * picked file's Uri comes back to the screen, which reads it into the import's text (ImportConfigJob).
 */
class ImportController(private val launcher: ResultLauncher) {
    fun pickFile() {
        // CATEGORY_OPENABLE limits the picker to files that can be opened as streams. Any MIME
        // type is allowed, since the content is judged only when it is decoded.
        launcher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"))
    }
}

/**
 * Downloads an import link with [client] (a client of its own: no backend redirection, and no redirects followed by
 * OkHttp, since RedirectingFetcher follows and checks each hop itself).
 */
class SnapshotSource(@JvmField val client: OkHttpClient) {
    /**
     * Only IOException is wrapped here. Any other exception, such as a FetchException that already
     * carries its cause, passes through unchanged.
     */
    suspend fun fetchText(url: HttpUrl): String = withContext(Dispatchers.IO) {
        try {
            RedirectingFetcher(url, this@SnapshotSource, null).invokeSuspend(Unit) as String
        } catch (e: IOException) {
            // Every I/O failure becomes the same plain FetchFailed, so the specific I/O error is
            // not kept.
            throw FetchException(ImportCause.FetchFailed())
        }
    }
}

/**
 * Decodes the decrypted [catalog] (servers, gatedServers, defaultServerId; unique non-blank ids, at least one node) and
 * keeps it as the signed-in account's imported catalog, which the server list shows; answers the catalog's name for the
 * success message. A catalog that doesn't decode, or an import with no one signed in, is malformed.
 */
internal fun catalogImportBody(store: SupportViewModel, catalog: String): String {
    val repository = store.serverManager
    @Suppress("UNCHECKED_CAST")
    val serializer = ServerListResponse.`$serializer`.INSTANCE as KSerializer<ServerListResponse>
    val parsed = try {
        // Both a decode failure and any exception from validateOverlay end in MalformedImport, so
        // the screen shows one message for either.
        repository.json.decodeFromString(serializer, catalog).also { validateOverlay(it.servers + it.relays) }
    } catch (e: Exception) {
        throw CatalogImportException(ImportCause.MalformedImport)
    }
    // Relays count alongside servers: 3 servers and 2 relays report 5, and a catalog of relays
    // alone is not empty.
    val count = parsed.servers.size + parsed.relays.size
    // A false from saveImported is reported as malformed too.
    if (count == 0 || !repository.saveImported(parsed)) throw CatalogImportException(ImportCause.MalformedImport)
    // count is passed twice: once to pick the plural form and once as the number filled into it.
    return repository.context.resources.getQuantityString(com.jalsavik.aegissole.R.plurals.servers_import_done, count, count)
}

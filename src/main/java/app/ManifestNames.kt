package app

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** How one run of the manifest ladder ended (ManifestFetcher's name for it). */
typealias ManifestFetch = app.core.ManifestLadderResult

/** Short names of manifest mirrors for the logs. */
object MirrorNames {
    /** The mirror's host, or the URL itself when it doesn't parse. */
    fun shortName(url: String): String = url.toHttpUrlOrNull()?.host ?: url
}

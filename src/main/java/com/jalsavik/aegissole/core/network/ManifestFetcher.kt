/*
 * Fetches a manifest by walking the mirror list in order, giving each mirror up to two attempts,
 * and returns the first decoded manifest that the validator accepts. Each failure is logged and
 * recorded in shared loop state: the last reason, and whether a later retry could help. That state
 * becomes the AllMirrorsFailed result once every mirror is exhausted. HTTP errors, empty bodies,
 * decode errors and validator rejections move straight to the next mirror. Only quick, non-timeout
 * transport errors repeat on the same mirror after a backoff.
 */
package com.jalsavik.aegissole.core.network

import app.core.AllMirrorsFailed
import app.core.CatalogMirrorValidator
import app.core.FailureKind
import app.core.FetchDeps
import app.ManifestFetch
import app.core.ManifestSuccess
import app.MirrorNames
import okhttp3.Request
import timber.log.Timber
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

class ManifestFetcher(
    private val deps: FetchDeps,
    private val processor: CatalogMirrorValidator,
) {
    suspend fun fetch(): ManifestFetch {
        // Only the most recent failure's reason survives; each new failure overwrites the previous
        // mirror's reason.
        var lastReason: String? = null
        // Starts true and is only ever cleared, so one non-retryable outcome on any mirror makes
        // the final result non-retryable even if later mirrors fail only on transport. Transport
        // errors never touch it.
        var lastRetryable = true

        for (url in deps.mirrorList()) {
            // The second attempt is reached only through the transport catch below; every other
            // outcome breaks or returns during attempt 1.
            for (attempt in 1..2) {
                val attemptStartedNanos = System.nanoTime()
                try {
                    val request = Request.Builder().apply {
                        url(url)
                    }.build()

                    // A null from the use block means an HTTP error or empty body, and the break
                    // skips this mirror's remaining attempt. The response is closed before
                    // validation runs.
                    val result = deps.client.newCall(request).execute().use { response ->
                        val status = response.code
                        if (!response.isSuccessful) {
                            lastReason = "${MirrorNames.shortName(url)} -> http_$status"
                            // Only 429 and 5xx codes keep the failure retryable; for example 404
                            // or 403 clear the flag.
                            if (status != 429 && status < 500) lastRetryable = false
                            Timber.tag("Aegis.Manifest")
                            Timber.d(
                                "AEGIS_CATALOG mirror=%s attempt=%d/%d result=http status=%d",
                                MirrorNames.shortName(url), attempt, 2, status,
                            )
                            return@use null
                        }
                        val raw = response.body?.string()
                        if (raw == null || raw.isBlank()) {
                            lastReason = "${MirrorNames.shortName(url)} -> empty_body"
                            lastRetryable = false
                            Timber.tag("Aegis.Manifest")
                            Timber.d(
                                "AEGIS_CATALOG mirror=%s attempt=%d/%d result=malformed reason=empty_body",
                                MirrorNames.shortName(url), attempt, 2,
                            )
                            return@use null
                        }

                        // A decode failure throws a non-IO exception, which the generic catch
                        // records as non-retryable.
                        deps.json.decodeFromString(Manifest.serializer(), raw)
                    } ?: break

                    // The validator receives the mirror URL along with the manifest; a false
                    // result abandons this mirror without a second attempt.
                    if (processor.invoke(result, url)) {
                        return ManifestSuccess(
                            manifest = result,
                            mirrorUrl = url,
                        )
                    }
                    lastRetryable = false
                    lastReason = "${MirrorNames.shortName(url)} -> rejected_downstream"
                    break
                } catch (error: IOException) {
                    val elapsedMs = TimeUnit.NANOSECONDS.toMillis(
                        System.nanoTime() - attemptStartedNanos,
                    )
                    // SocketTimeoutException is a subclass of InterruptedIOException, so both map
                    // to Timeout.
                    val kind = when (error) {
                        is UnknownHostException -> FailureKind.Dns
                        is ConnectException, is NoRouteToHostException -> FailureKind.Connect
                        is SSLException -> FailureKind.Tls
                        is SocketTimeoutException, is InterruptedIOException -> FailureKind.Timeout
                        else -> FailureKind.Io
                    }
                    lastReason = "${MirrorNames.shortName(url)} -> ${kind.label}: ${error::class.java.simpleName}"
                    Timber.tag("Aegis.Manifest")
                    Timber.d(
                        "AEGIS_CATALOG mirror=%s attempt=%d/%d result=transport kind=%s elapsed_ms=%d exception=%s",
                        MirrorNames.shortName(url), attempt, 2, kind.label, elapsedMs, error::class.java.simpleName,
                    )
                    // Transport failures get one more try, except after a timeout or a slow attempt.
                    val recoverable = attempt < 2 && kind != FailureKind.Timeout && elapsedMs <= 2_000L
                    // Example: a connect error after 300 ms on attempt 1 waits 750 ms and retries.
                    // The same error after 2500 ms, or on attempt 2, moves to the next mirror.
                    if (!recoverable) break
                    deps.backoff(750L)
                } catch (error: Exception) {
                    // Cancellation is rethrown so the caller's coroutine stops instead of trying
                    // further mirrors.
                    if (error is CancellationException) throw error
                    lastRetryable = false
                    lastReason = "${MirrorNames.shortName(url)} -> ${error::class.java.simpleName}"
                    Timber.tag("Aegis.Manifest")
                    Timber.d(
                        "AEGIS_CATALOG mirror=%s attempt=%d/%d result=decode reason=%s",
                        MirrorNames.shortName(url), attempt, 2, error::class.java.simpleName,
                    )
                    break
                }
            }
        }

        // An empty mirror list yields the fallback reason with retryable still true.
        return AllMirrorsFailed(
            reason = lastReason ?: "no mirrors tried",
            retryable = lastRetryable,
        )
    }
}

/*
 * Times a TCP connect to host:port with a 1200 ms timeout, giving null on any failure or timeout.
 */
package app.core

import java.net.InetSocketAddress
import java.net.Socket
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Connects to [host]:[port] and returns the elapsed milliseconds, or null if
 * the connection fails.
 */
internal suspend fun measureLatency(
  host: String,
  port: Int,
): Long? = suspendCancellableCoroutine { continuation ->
  val started = System.currentTimeMillis()
  val socket = Socket()
  // Cancelling the caller closes the socket, which aborts a connect that is still in progress.
  continuation.invokeOnCancellation { socket.close() }
  try {
    socket.connect(InetSocketAddress(host, port), 1200)
    // Resuming only while active avoids resuming a continuation that was already cancelled.
    if (continuation.isActive) {
      continuation.resume(System.currentTimeMillis() - started)
    }
    socket.close()
  } catch (_: Exception) {
    // The close is wrapped because closing may throw after a failed connect.
    runCatching { socket.close() }
    if (continuation.isActive) {
      continuation.resume(null)
    }
  }
}

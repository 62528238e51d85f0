/*
 * Models the bridge's states as singleton objects, so a state check is an identity check.
 * BridgeError is a data class, so two errors are equal when their messages are.
 */
package app.core

/** The residential bridge's states, as ResidentialStatusForwarder maps the engine's status categories. */
object BridgeIdle

object BridgeConnecting

/** The bridge's session is up (the handshake with the relay is done). */
object BridgeConnected

object BridgeReconnecting

object BridgeStopped

data class BridgeError(val message: String)

/** The controller's stop state: no bridge session runs. */
class Disconnected

/** The datagram path's state: whether it is configured, and why (or why not). */
data class DatagramDiagnostics(val exposure: Boolean, val taxFraction: String)

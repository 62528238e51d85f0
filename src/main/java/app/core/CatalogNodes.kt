/*
 * Helpers for applying the server catalog's per-node overlay and for picking a node automatically.
 * copy rebuilds a ServerConfig through its full constructor with five overlay fields swapped.
 * mergeCapabilities intersects capability lists. selectNode prefers staying on the previous node,
 * then the preferred id, then the lowest load.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig

/**
 * A copy of this config with the catalog's per-node state replaced: tier lock, required tier,
 * capabilities, load and suppression. Every other property, the in-memory ones included, is kept.
 */
fun ServerConfig.copy(
    locked: Boolean = this.locked,
    minTier: String? = this.minTier,
    capabilities: List<*>? = this.capabilities,
    load: Double = this.load,
    suppressed: Boolean = this.suppressed,
): ServerConfig = ServerConfig(
    id, name, address, port, uuid, addressV6, alterId, protocolType, network, tls, wsPath, wsHost,
    country, city, countryCode, isResidential, fallbackServerId, locked, minTier, publicKey, shortId,
    sni, capabilities, load, kind, relayServerCertPem, inboundCertPem, inboundCertFingerprint,
    carrierHost, carrierPort, carrierPortCount, carrierPin, carrierPathMigration, directV6Addr,
    directV6Port, residentialRealtimePort, suppressed,
)

/**
 * The capabilities a node keeps under an overlay: the overlay can only narrow them. With no overlay
 * list the node's own stay; a node without capabilities gains none; otherwise those of the node the
 * overlay also lists, in the node's order.
 */
fun mergeCapabilities(current: List<*>?, overlay: List<*>?): List<String>? {
    // Non-string entries in the node's list are dropped. For example, a node with [a, b, c] and an
    // overlay of [c, a] keeps [a, c], and an empty overlay keeps none.
    val own = current?.filterIsInstance<String>() ?: return null
    if (overlay == null) return own
    return own.filter { it in overlay }
}

/**
 * The automatic choice among [nodes]: the [previous] node's current copy while it is still
 * selectable, else the node [preferredId] names when it is selectable and not residential, else the
 * selectable non-residential node with the lowest load; null when none is selectable.
 */
fun selectNode(previous: ServerConfig?, nodes: List<ServerConfig>, preferredId: String?): ServerConfig? {
    if (previous != null) {
        // The previous node may be residential, because residency is checked only for the other
        // two choices; a residential selection therefore stays while it is selectable.
        nodes.firstOrNull { it.id == previous.id && it.isSelectable }?.let { return it }
    }
    val candidates = nodes.filter { it.isSelectable && !it.isResidential }
    if (preferredId != null) {
        candidates.firstOrNull { it.id == preferredId }?.let { return it }
    }
    // Ties on load go to the first such node in list order; for example, loads 0.4, 0.2, 0.2 pick
    // the second node.
    return candidates.minByOrNull { it.load }
}

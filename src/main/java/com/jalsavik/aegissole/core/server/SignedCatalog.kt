/*
 * Offers a factory function named like a constructor, so callers write SignedCatalog.Snapshot(...)
 * and get a SignedCatalog$Snapshot built from the same four arguments in order.
 */
package com.jalsavik.aegissole.core.server

/** The signed catalog: `SignedCatalog.Snapshot(...)` makes the durable snapshot (`SignedCatalog$Snapshot`). */
object SignedCatalog {
    @Suppress("FunctionName")
    fun Snapshot(ownerId: String, servers: List<ServerConfig>, gatedServers: List<ServerConfig>, defaultServerId: String?) =
        `SignedCatalog$Snapshot`(ownerId, servers, gatedServers, defaultServerId)
}

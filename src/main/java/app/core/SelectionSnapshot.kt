package app.core

import com.jalsavik.aegissole.core.server.ServerConfig

/**
 * The server catalog as one account sees it: the [owner] it belongs to (null when it belongs to
 * nobody signed in), its [nodes] (empty without an owner), whether an owner holds it, and whether
 * that owner has any entitlement.
 */
data class SelectionSnapshot(
    val owner: Session?,
    val nodes: List<ServerConfig>,
    val hasOwner: Boolean,
    val entitled: Boolean,
)

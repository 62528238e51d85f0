/*
 * Rejects a catalog overlay before it is applied: validateOverlay walks the nodes once and throws
 * CatalogValidationException at the first bad id, with a short code as its message.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig

/** A catalog payload that is not fit to apply; [message] names what is wrong. */
class CatalogValidationException(message: String) : Exception(message)

/** Refuses an overlay whose node ids are blank or repeated. */
fun validateOverlay(nodes: List<ServerConfig>) {
    val seen = HashSet<String>(nodes.size)
    for (node in nodes) {
        if (node.id.isBlank()) throw CatalogValidationException("blank_id")
        // add returns false for an id already in the set, so the second copy of a repeated id
        // fails; a blank id fails on its first occurrence, before the duplicate check.
        if (!seen.add(node.id)) throw CatalogValidationException("duplicate_id")
    }
}

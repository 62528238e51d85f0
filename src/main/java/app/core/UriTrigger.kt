/*
 * Pairs a Uri with a descendants flag; two instances are equal only when they share the exact
 * class and both fields match.
 */
package app.core

import android.net.Uri

class UriTrigger(
    val triggerForDescendants: Boolean,
    val uri: Uri
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as UriTrigger
        if (uri != other.uri) return false
        if (triggerForDescendants != other.triggerForDescendants) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is the uri hash times 31 plus the flag's hash, consistent with equals.
        var result = uri.hashCode()
        result = 31 * result + triggerForDescendants.hashCode()
        return result
    }
}

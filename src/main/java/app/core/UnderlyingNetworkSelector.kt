/*
 * Tracks the known networks and their types, and picks which one the transport uses.
 * onNetworkChanged updates the known map, decides on a candidate and hands it to selectNetwork.
 * selectNetwork records the choice and reports whether it is a real change. findKeyOrDefault
 * supplies the fallback order whenever the current network is gone.
 */
package app.core

import android.net.Network

/**
 * Transport's network selector: the network part of NetworkSelector.java, which merges it with
 * unrelated code (a QR finder pattern, nested scrolling, a ripple layer, a pager's range) that stays
 * out of the build. Transport names its fields: [state] is NetworkSelector.primary (the known
 * networks and their types), [items] secondary (the chosen network), [scratch] tertiary (its type),
 * [scrollView] extra (the preferred type), [findKeyOrDefault] pickFallbackNetwork. Callers lock it.
 */
class UnderlyingNetworkSelector {
    /**
     * LinkedHashMap keeps insertion order, which findKeyOrDefault relies on for its "first Wi-Fi"
     * and "first known" picks.
     */
    var state: MutableMap<Network, NetworkType> = LinkedHashMap()
    var items: Network? = null
    var scratch: NetworkType = NetworkType.None
    var scrollView: NetworkType? = null
    /**
     * Stays false until a selection with a typed network; nothing in this class sets it back to
     * false.
     */
    var enabled: Boolean = false

    /**
     * Order of choice: the first Wi-Fi network in insertion order, then the preferred network if
     * still known, then the first known network; none when no network is known (NetworkSelector's
     * first() would throw there, and Transport's refresh reads a null choice as None).
     */
    fun findKeyOrDefault(preferred: Network?): Network? {
        val wifi = state.entries.firstOrNull { it.value == NetworkType.Wifi }?.key
        if (wifi != null) return wifi
        if (preferred != null && state.containsKey(preferred)) return preferred
        return state.keys.firstOrNull()
    }

    /**
     * Next gets type None when it is null or unknown; changed needs a typed next, enabled already
     * set, and a different network or type.
     */
    fun selectNetwork(previous: Network?, previousType: NetworkType, next: Network?): SelectionResult {
        // Example: if next was removed from state, state[next] is null, so nextType is None,
        // changed is false and enabled is left untouched.
        val nextType = (if (next == null) null else state[next]) ?: NetworkType.None
        // Computed before enabled is set, so the first typed selection reports no change.
        val changed = nextType != NetworkType.None && enabled && (previous != next || previousType != nextType)
        items = next
        scratch = nextType
        if (nextType != NetworkType.None) {
            enabled = true
        }
        return SelectionResult(previousType, nextType, changed)
    }

    /**
     * A network reported as None is removed, and if it was current the preferred type is cleared.
     */
    fun onNetworkChanged(network: Network, type: NetworkType): SelectionResult {
        val current = items
        val currentType = scratch
        if (type == NetworkType.None) {
            state.remove(network)
            if (network == current) {
                scrollView = null
            }
        } else {
            state[network] = type
        }
        val preferredType = scrollView
        // This is only consulted when a preferred type is set; it picks the first network of that
        // type in insertion order.
        val preferredNetwork = if (preferredType != null) state.entries.firstOrNull { it.value == preferredType }?.key else null
        var candidate: Network? = network
        if (preferredNetwork == null) {
            // A fresh Wi-Fi network takes over from cellular when no type is preferred.
            if (scrollView != null || currentType != NetworkType.Cellular || type != NetworkType.Wifi) {
                // Example: current is Cellular, no type is preferred, and a Wi-Fi network arrives,
                // so this is skipped and the new Wi-Fi network stays the candidate. Any other
                // report keeps current while it is still known, else falls back.
                candidate = if (current != null && state.containsKey(current)) current else findKeyOrDefault(current)
            }
        } else {
            candidate = preferredNetwork
        }
        return selectNetwork(current, currentType, candidate)
    }
}

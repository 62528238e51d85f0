/*
 * Defines the network kinds, the rule that turns NetworkCapabilities into one of them, and the
 * record of one selector choice.
 */
package app.core

import android.net.NetworkCapabilities

/**
 * The kind of an underlying (physical) network as Transport's selector keeps it. NetworkSelector
 * prefers Wifi over Cellular; None means no usable network (it is never stored).
 */
enum class NetworkType { None, Wifi, Cellular }

/**
 * Has no state, so fromCapabilities gives the same answer for the same capabilities every time.
 */
object NetworkTypes {
    /**
     * A VPN (the tunnel itself) or a network without internet is None; Wi-Fi and Ethernet are Wifi,
     * cellular is Cellular, anything else None.
     */
    fun fromCapabilities(caps: NetworkCapabilities): NetworkType = when {
        // VPN is tested first, so a network that has both VPN and Wi-Fi transports is None.
        caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.None
        // The internet capability is tested before the transport, so Wi-Fi or cellular without
        // internet is None.
        !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NetworkType.None
        // Ethernet counts as Wifi, so it is preferred over Cellular in the same way.
        caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.Wifi
        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.Cellular
        else -> NetworkType.None
    }
}

/**
 * One choice of the selector: the type chosen before and now, and whether the chosen underlying
 * network changed (a typed network, a selector that already had one, and another network or type).
 */
class SelectionResult(
    @JvmField val previous: NetworkType,
    @JvmField val current: NetworkType,
    @JvmField val underlyingChanged: Boolean,
)

package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import java.net.Inet4Address

class SettingsStore(context: Context) {
    /** The component builds it from the device identity (ServiceFactory id 14), which holds the application context. */
    constructor(deviceIdentity: DeviceIdentity) : this(deviceIdentity.context)

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun findInternetNetwork(): NetworkInfo? {
        // Prefer the active network, else the first internet-capable, non-VPN Wi-Fi or Ethernet
        // network with an IPv4 address.
        connectivityManager.activeNetwork?.toNetworkInfo()?.let { return it }
        // Reached when there is no active network or it fails the filter; the first match in
        // allNetworks order wins.
        return connectivityManager.allNetworks.firstNotNullOfOrNull { it.toNetworkInfo() }
    }

    fun Network.toNetworkInfo(): NetworkInfo? {
        val capabilities = connectivityManager.getNetworkCapabilities(this) ?: return null
        // Rejects networks without internet, with any VPN transport or without NOT_VPN, and any
        // transport other than Wi-Fi or Ethernet.
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) ||
            !(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        ) {
            return null
        }
        val linkProperties = connectivityManager.getLinkProperties(this) ?: return null
        // Requires at least one IPv4 link address, so IPv6-only networks are skipped.
        if (linkProperties.linkAddresses.none { it.address is Inet4Address }) return null
        // Fall back to a generic label when the interface name is missing or unusable.
        val name = linkProperties.interfaceName?.trim()
            ?.takeIf { it.isNotEmpty() && '/' !in it && ',' !in it && ' ' !in it }
            ?: "physical"
        return NetworkInfo(this, name)
    }

}

/*
 * Chooses the device's usable non-VPN internet network and describes it as a NetworkInfo. The
 * description holds a key of the form "interface|sorted addresses", the raw interface name, the
 * global IPv6 addresses on the link and the Network itself. The shared emptyInfo is returned when
 * there is no ConnectivityManager, no usable network, or no link properties.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;

import java.net.Inet6Address;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class NetworkInfoProvider {
    /**
     * emptyInfo has an empty key, a null interface name, an empty address list and a null network.
     */
    public static final NetworkInfo emptyInfo;

    static {
        emptyInfo = new NetworkInfo("", null, EmptyList.INSTANCE, null);
    }

    // A usable network: not a VPN, with internet access and the NOT_VPN capability.
    public static boolean isValidNetwork(ConnectivityManager connectivityManager, Network network) {
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        // Null capabilities make a network invalid, and each of the three remaining checks must
        // also pass.
        return (networkCapabilities == null || networkCapabilities.hasTransport(4) || !networkCapabilities.hasCapability(12) || !networkCapabilities.hasCapability(15)) ? false : true;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        String hostAddress;
        Intrinsics.checkNotNullParameter(context, "context");
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        // getSystemService may return null, and in that case no lookup is attempted.
        if (connectivityManager == null) {
            return emptyInfo;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        // The active network is kept only if it passes isValidNetwork; otherwise every network is
        // scanned in getAllNetworks order.
        if (activeNetwork == null || !isValidNetwork(connectivityManager, activeNetwork)) {
            Network[] allNetworks = connectivityManager.getAllNetworks();
            Intrinsics.checkNotNullExpressionValue(allNetworks, "getAllNetworks(...)");
            ArrayList candidates = new ArrayList();
            for (Network network : allNetworks) {
                Intrinsics.checkNotNull(network);
                if (isValidNetwork(connectivityManager, network)) {
                    candidates.add(network);
                }
            }
            int size = candidates.size();
            int i = 0;
            // Prefer a Wi-Fi network, otherwise take the first valid one.
            while (true) {
                if (i >= size) {
                    // If no candidate is Wi-Fi, the network stays null here and falls back to the
                    // first valid candidate. An empty candidate list leaves it null, which leads
                    // to emptyInfo.
                    activeNetwork = null;
                    break;
                }
                Object candidate = candidates.get(i);
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities((Network) candidate);
                if (networkCapabilities != null && networkCapabilities.hasTransport(1)) {
                    activeNetwork = (Network) candidate;
                    break;
                }
                i++;
            }
            if (activeNetwork == null) {
                activeNetwork = (Network) CollectionsKt.firstOrNull(candidates);
            }
        }
        // The address list stays empty unless an IPv6 default route is found, so the key then ends
        // at the separator, for example "wlan0|".
        List addresses = EmptyList.INSTANCE;
        if (activeNetwork != null) {
            LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
            if (linkProperties != null) {
                List<RouteInfo> routes = linkProperties.getRoutes();
                Intrinsics.checkNotNullExpressionValue(routes, "getRoutes(...)");
                boolean isEmpty = routes.isEmpty();
                Iterator<RouteInfo> iterator = routes.iterator();
                while (true) {
                    if (isEmpty) {
                        break;
                    }
                    if (!iterator.hasNext()) {
                        break;
                    }
                    RouteInfo routeInfo = iterator.next();
                    // Only collect addresses when there is an IPv6 default route.
                    if (routeInfo.getDestination().getPrefixLength() == 0 && (routeInfo.getDestination().getAddress() instanceof Inet6Address)) {
                        Iterable linkAddresses = linkProperties.getLinkAddresses();
                        Intrinsics.checkNotNullExpressionValue(linkAddresses, "getLinkAddresses(...)");
                        // Each LinkAddress is mapped to its InetAddress, and only Inet6Address
                        // entries are kept.
                        ArrayList linkAddressList = new ArrayList(CollectionsKt.collectionSizeOrDefault(linkAddresses, 10));
                        Iterator addressIterator = linkAddresses.iterator();
                        while (addressIterator.hasNext()) {
                            linkAddressList.add(((LinkAddress) addressIterator.next()).getAddress());
                        }
                        ArrayList ipv6Addresses = new ArrayList();
                        for (Object address : linkAddressList) {
                            if (address instanceof Inet6Address) {
                                ipv6Addresses.add(address);
                            }
                        }
                        ArrayList globalAddresses = new ArrayList();
                        for (Object address : ipv6Addresses) {
                            Inet6Address inet6Address = (Inet6Address) address;
                            Intrinsics.checkNotNullParameter(inet6Address, "a");
                            byte[] bytes = inet6Address.getAddress();
                            // For example, 2001:db8::1 starts with bytes 32, 1, 13: 32 & 224 is
                            // 32, byte 2 is not 0, and byte 1 is not 2, so the address is kept. An
                            // address starting with 2002 is dropped by the check below, and fe80::
                            // fails at once because 254 & 224 is 224.
                            int firstByte = bytes[0] & 255;
                            int secondByte = bytes[1] & 255;
                            // Global unicast (2000::/3), excluding 2001:0::/32 and 2002::/16.
                            if (((bytes[0] & 224) == 32) && (firstByte != 32 || secondByte != 1 || bytes[2] != 0 || bytes[3] != 0)) {
                                if (!(firstByte == 32 && secondByte == 2)) {
                                    globalAddresses.add(address);
                                }
                            }
                        }
                        addresses = globalAddresses;
                        // Only the first matching default route triggers collection. The addresses
                        // come from the whole link, not from that route.
                        break;
                    }
                }
                String interfaceName = linkProperties.getInterfaceName();
                if (interfaceName == null) {
                    // The "?" substitute is used only in the key; NetworkInfo still receives the
                    // raw name, which may be null.
                    interfaceName = "?";
                }
                ArrayList hostAddresses = new ArrayList(CollectionsKt.collectionSizeOrDefault(addresses, 10));
                Iterator addressIterator = addresses.iterator();
                while (addressIterator.hasNext()) {
                    Inet6Address inet6Address = (Inet6Address) addressIterator.next();
                    String rawHostAddress = inet6Address.getHostAddress();
                    if (rawHostAddress == null) {
                        // A null host address becomes an empty string, so it still takes one
                        // position in the joined key.
                        hostAddress = "";
                    } else {
                        hostAddress = rawHostAddress;
                    }
                    hostAddresses.add(hostAddress);
                }
                StringBuilder sb = new StringBuilder();
                sb.append(interfaceName);
                sb.append("|");
                // Sorting makes the key independent of the order of link addresses, and a limit of
                // -1 means nothing is truncated. For example: "wlan0|2001:db8::1,2001:db8::2".
                sb.append(CollectionsKt.joinToString(CollectionsKt.sorted(hostAddresses), ",", "", "", -1, "...", null));
                String key = sb.toString();
                String rawInterfaceName = linkProperties.getInterfaceName();
                return new NetworkInfo(key, rawInterfaceName, addresses, activeNetwork);
            }
            // With a chosen network but no link properties, the empty description is returned.
            return emptyInfo;
        }
        return emptyInfo;
    }
}

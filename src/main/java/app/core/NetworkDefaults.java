package app.core;

import java.util.List;
import java.util.Set;

/**
 * Constant network settings shared across the app.
 */
public abstract class NetworkDefaults {
    public static final List defaultDnsServers = ArrayConversions.asList(new String[]{"8.8.8.8", "1.1.1.1"});
    public static final Set residentialCarriers = Utils.setOf("residential_carrier_v1");
}

/*
 * Constant defaults: a two-entry list of DNS server addresses and a one-entry set of carrier ids.
 * The list is fixed-size, so add and remove on it throw.
 */
package app.core;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import java.util.List;
import java.util.Set;

public abstract class NetworkDefaults {
    public static final List defaultDnsServers = ArraysKt.asList(new String[]{"8.8.8.8", "1.1.1.1"});
    public static final Set residentialCarriers = SetsKt.setOf("residential_carrier_v1");
}

/*
 * Feeds ServerSelector one list that mixes every case the ranking handles, then checks both the
 * sorted order and the pick that skips a failed server. ServerMetrics carries latency and failure
 * rate per server id plus the home region DE, and that home region is what makes newyork pay the
 * region penalty. Servers missing from a map get that map's default treatment, as paris shows.
 */
package a;

import static org.junit.Assert.assertEquals;

import com.jalsavik.aegissole.core.intent.RoutingIntent;
import app.core.ProtocolType;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Server ranking without the native core (its library is not on this machine, so SharedCoreNative
 * fails over): locked servers leave, suppressed ones go while others remain, and the rest sort by
 * the local score, latency + 0.5 jitter + 600 failure rate + 40 recent errors + 3000 for another region.
 */
public class ServerRankingTest {

    /**
     * The id is reused in several text fields, and only id, country code, locked and suppressed
     * vary between servers, so every score difference in the test comes from the metrics.
     */
    private static ServerConfig server(String id, String countryCode, boolean locked, boolean suppressed) {
        return new ServerConfig(id, id, "203.0.113.1", 443, "uuid", null, 0, ProtocolType.STANDARD, "tcp",
                true, null, null, countryCode, id, countryCode, false, null, locked, "free", null, null, null, Collections.emptyList(), 0.0,
                null, null, null, null, null, null, null, null, null, null, null, null, suppressed);
    }

    @Test
    public void javaFallbackRanksByLocalScore() {
        List servers = Arrays.asList(
                server("berlin", "DE", false, false),     // 80 ms, failure rate 0.1: 80 + 60 = 140
                server("newyork", "US", false, false),    // 20 ms, another region: 20 + 3000
                server("munich", "DE", false, false),     // 100 ms: 100
                server("locked", "DE", true, false),      // locked: never ranked
                server("paris", "FR", false, false),      // not measured: 9999
                server("suppressed", "NL", false, true)); // suppressed while others remain
        Map latencies = new HashMap();
        latencies.put("berlin", 80.0);
        latencies.put("newyork", 20.0);
        latencies.put("munich", 100.0);
        // locked and suppressed get the best latency, 1 ms, so they would rank first if the filter
        // did not remove them.
        latencies.put("locked", 1.0);
        latencies.put("suppressed", 1.0);
        Map failureRates = new HashMap();
        failureRates.put("berlin", 0.1);
        ServerMetrics metrics = new ServerMetrics(latencies, failureRates, new HashMap(), "DE", new HashMap());
        RoutingIntent general = new RoutingIntent("general", "intent_general", null, 0, 252);

        List<String> order = new ArrayList<>();
        for (Object ranked : ServerSelector.filterAndSortServers(servers, general, metrics, new SelectionRandom())) {
            order.add(((ServerConfig) ranked).id);
        }
        // Trace: munich scores 100, berlin 80 + 600 × 0.1 = 140, newyork 20 + 3000 = 3020, and
        // paris 9999 as unmeasured, so ascending score gives this order.
        assertEquals(Arrays.asList("munich", "berlin", "newyork", "paris"), order);
        // The session's failed servers are skipped by the pick.
        assertEquals("berlin", ServerSelector.pickServer(servers, general, metrics,
                Collections.singleton("munich"), new SelectionRandom()).id);
    }
}

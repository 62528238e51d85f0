/*
 * Sorts IndexedValue-wrapped ServerConfig entries by a chain of keys, and each key is consulted
 * only when the one before it ties. The keys are region membership (only with a fixed region),
 * ServerSelector.scoreServer ascending, the shared SelectionRandom draw, and then the original
 * index. Since indexes are unique, two distinct entries never compare equal, which gives a total
 * order.
 */
package a;

import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.Comparator;
import java.util.Locale;

import kotlin.collections.IndexedValue;

/**
 * Orders indexed servers for ServerSelector.filterAndSortServers: with a fixed region, servers in
 * that country come first; then the lower score; then the selection's random tie-break; then the
 * original position.
 */
final class ServerComparator implements Comparator<Object> {
    private final boolean useFixedRegion;
    private final String region;
    private final ServerMetrics perf;
    private final SelectionRandom rnd;

    ServerComparator(boolean useFixedRegion, String region, ServerMetrics perf, SelectionRandom rnd) {
        this.useFixedRegion = useFixedRegion;
        this.region = region;
        this.perf = perf;
        this.rnd = rnd;
    }

    @Override
    public int compare(Object left, Object right) {
        // These casts throw ClassCastException if the list being sorted holds anything other than
        // IndexedValue of ServerConfig.
        IndexedValue a = (IndexedValue) left;
        IndexedValue b = (IndexedValue) right;
        ServerConfig first = (ServerConfig) a.getValue();
        ServerConfig second = (ServerConfig) b.getValue();
        // Example: with region "de", a first server in DE and a second in FR returns -1 before any
        // score is computed.
        if (this.useFixedRegion) {
            boolean firstIn = inRegion(first);
            if (firstIn != inRegion(second)) {
                return firstIn ? -1 : 1;
            }
        }
        // A lower score sorts first. Both scores are recomputed on every comparison, so each
        // comparison calls scoreServer twice.
        int byScore = Double.compare(ServerSelector.scoreServer(first, this.perf, this.rnd),
                ServerSelector.scoreServer(second, this.perf, this.rnd));
        if (byScore != 0) {
            return byScore;
        }
        // Without a SelectionRandom, ties go straight to the index, which keeps the input order.
        if (this.rnd != null) {
            int byDraw = Double.compare(this.rnd.draw(first.id), this.rnd.draw(second.id));
            if (byDraw != 0) {
                return byDraw;
            }
        }
        return Integer.compare(a.getIndex(), b.getIndex());
    }

    private boolean inRegion(ServerConfig server) {
        // region is compared as given, so it only matches when it is already lower-case. A null
        // countryCode is never in the region.
        return server.countryCode != null && server.countryCode.toLowerCase(Locale.ROOT).equals(this.region);
    }
}

/*
 * Turns a health status and an optional server name into the localized lines of the health card.
 * lines changes nothing and builds a new list on each call.
 */
package app.core;

import android.content.res.Resources;

import com.jalsavik.aegissole.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The health report the smart-tools screen shows in its health card: the health monitor's verdict on the
 * connected session (not checking, failing with its strikes, reachable or healthy with the egress latency)
 * and the server it runs on.
 */
public final class HealthReport {
    public final HealthStatus status;
    /** The connected session's server; null while not connected. */
    public final String serverName;

    public HealthReport(HealthStatus status, String serverName) {
        this.status = status;
        this.serverName = serverName;
    }

    /** The card's lines. */
    public List<String> lines(Resources res) {
        // Exactly one status line comes first, then at most one server line.
        List<String> lines = new ArrayList<>();
        if (status instanceof HealthStatus.Healthy) {
            lines.add(res.getString(R.string.smart_tools_health_healthy, ((HealthStatus.Healthy) status).getLatencyMs()));
        } else if (status instanceof HealthStatus.Reachable) {
            lines.add(res.getString(R.string.smart_tools_health_reachable, ((HealthStatus.Reachable) status).getLatencyMs()));
        } else if (status instanceof HealthStatus.Failing) {
            lines.add(res.getString(R.string.smart_tools_health_failing, ((HealthStatus.Failing) status).getStrikes()));
        } else {
            // Any other status, null included, lands here: with no server it reads as off, and
            // with a server as still checking.
            lines.add(res.getString(serverName == null ? R.string.smart_tools_health_off : R.string.smart_tools_health_checking));
        }
        // The server line follows every status while a server is known. Example: Healthy at 42 ms
        // on server A gives two lines, the healthy text formatted with 42 and the server text with
        // A.
        if (serverName != null) {
            lines.add(res.getString(R.string.smart_tools_server, serverName));
        }
        return lines;
    }
}

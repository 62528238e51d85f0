package app.core;

import android.content.res.Resources;

import com.jalsavik.aegissole.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The network report the smart-tools screen shows in its network card: the underlying network the app's
 * network monitor (Transport) follows, and how long ago it last changed.
 */
public final class NetworkReport {
    public final NetworkType type;
    /** Seconds since the last underlying network change; -1 while none has been seen. */
    public final long secondsSinceChange;

    public NetworkReport(NetworkType type, long secondsSinceChange) {
        this.type = type;
        this.secondsSinceChange = secondsSinceChange;
    }

    /** The card's lines. */
    public List<String> lines(Resources res) {
        List<String> lines = new ArrayList<>();
        int name = type == NetworkType.Wifi ? R.string.smart_tools_network_wifi
                : type == NetworkType.Cellular ? R.string.smart_tools_network_cellular : R.string.smart_tools_network_none;
        lines.add(res.getString(name));
        lines.add(secondsSinceChange < 0L ? res.getString(R.string.smart_tools_network_steady)
                : res.getString(R.string.smart_tools_network_changed, secondsSinceChange));
        return lines;
    }
}

/*
 * An immutable pair of network type and change time. lines() turns them into two strings: the
 * network's name, then either a steady line or the seconds elapsed since the change, measured at
 * the moment lines() is called.
 */
package app.core;

import android.content.res.Resources;
import android.os.SystemClock;

import com.jalsavik.aegissole.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The network report the smart-tools screen shows in its network card: the underlying network the app's
 * network monitor (Transport) follows, and how long ago it last changed.
 */
public final class NetworkReport {
    public final NetworkType type;
    /** When the underlying network last changed (elapsed realtime); 0 while no change has been seen. */
    public final long changedAt;

    public NetworkReport(NetworkType type, long changedAt) {
        this.type = type;
        this.changedAt = changedAt;
    }

    /** The card's lines; the time since the change is read when they are shown. */
    public List<String> lines(Resources res) {
        List<String> lines = new ArrayList<>();
        // Wifi and Cellular each have their own string, and every other type, None included, uses
        // the none string.
        int name = type == NetworkType.Wifi ? R.string.smart_tools_network_wifi
                : type == NetworkType.Cellular ? R.string.smart_tools_network_cellular : R.string.smart_tools_network_none;
        lines.add(res.getString(name));
        // Whole seconds, rounded down. With elapsedRealtime at 125400 and changedAt at 100000, the
        // line shows 25. Math.max turns a changedAt that lies ahead of the clock into 0.
        lines.add(changedAt <= 0L ? res.getString(R.string.smart_tools_network_steady)
                : res.getString(R.string.smart_tools_network_changed, Math.max(0L, SystemClock.elapsedRealtime() - changedAt) / 1000L));
        return lines;
    }
}

/*
 * Groups a tracking source with two hash sets, pending and active, which start empty and stay
 * mutable through their final references.
 */
package app.core;

import java.util.HashSet;

public final class TrackedSets {
    public final TrackingSource source;
    public final HashSet pending;
    public final HashSet active;
    public TrackedSets(TrackingSource a) {
        this.source = a;
        this.pending = new HashSet();
        this.active = new HashSet();
    }
}

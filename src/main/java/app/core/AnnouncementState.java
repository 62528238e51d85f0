/*
 * An immutable snapshot of launch requests with value equality. A change means building a new
 * instance, usually through the mask-driven static copy, which keeps the selected fields and
 * replaces the rest.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * What MainActivity holds about launch requests: whether the connection screen was asked for, the
 * pending announcement launch (null when none), and a revision that rises when the launch changes.
 * Compared by all three fields.
 */
public final class AnnouncementState {
    public final boolean showConnection;
    public final AnnouncementLaunch launch;
    public final long revision;

    public AnnouncementState(boolean showConnection, AnnouncementLaunch launch, long revision) {
        this.showConnection = showConnection;
        this.launch = launch;
        this.revision = revision;
    }

    // Each set bit in mask keeps the current value instead of the given one: 1 the connection
    // flag, 2 the launch, 4 the revision. For example, mask 6 takes only the new connection flag.
    public static AnnouncementState copy(AnnouncementState state, boolean showConnection, AnnouncementLaunch launch, long revision, int mask) {
        // With mask 7, every argument is ignored and the result equals state; with mask 0, state
        // is ignored and only the arguments are used.
        if ((mask & 1) != 0) showConnection = state.showConnection;
        if ((mask & 2) != 0) launch = state.launch;
        if ((mask & 4) != 0) revision = state.revision;
        // A new object is always returned, even when every mask bit is set.
        return new AnnouncementState(showConnection, launch, revision);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnouncementState)) {
            return false;
        }
        AnnouncementState state = (AnnouncementState) other;
        // Because revision is part of equality, a higher revision alone makes two otherwise
        // identical states unequal.
        return this.showConnection == state.showConnection
                && Intrinsics.areEqual(this.launch, state.launch)
                && this.revision == state.revision;
    }

    @Override
    public final int hashCode() {
        // A null launch hashes as 0.
        int hash = Boolean.hashCode(this.showConnection) * 31;
        hash = (hash + (this.launch == null ? 0 : this.launch.hashCode())) * 31;
        return hash + Long.hashCode(this.revision);
    }

    @Override
    public final String toString() {
        return "AnnouncementState(showConnection=" + this.showConnection + ", launch=" + this.launch + ", revision=" + this.revision + ")";
    }
}

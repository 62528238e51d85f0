/*
 * A value object for one announcement launch request. equals and hashCode both cover id, owner and
 * fence state, so two requests match only when all three agree, and a null owner equals only
 * another null owner.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * One request to open an announcement: its launch id, the owner it is fenced to (null when there
 * is none) and the fence state. Compared by all three fields.
 */
public final class AnnouncementLaunch {
    public final String id;
    public final AnnouncementOwner owner;
    public final FenceState fenceState;

    public AnnouncementLaunch(String id, AnnouncementOwner owner, FenceState fenceState) {
        this.id = id;
        this.owner = owner;
        this.fenceState = fenceState;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnouncementLaunch)) {
            return false;
        }
        AnnouncementLaunch launch = (AnnouncementLaunch) other;
        // The id is dereferenced directly, so it must be non-null. The owner goes through a
        // null-tolerant comparison, and the fence state is compared by reference.
        return this.id.equals(launch.id)
                && Intrinsics.areEqual(this.owner, launch.owner)
                && this.fenceState == launch.fenceState;
    }

    @Override
    public final int hashCode() {
        // A null owner hashes as 0.
        int hash = this.id.hashCode() * 31;
        hash = (hash + (this.owner == null ? 0 : this.owner.hashCode())) * 31;
        return hash + this.fenceState.hashCode();
    }

    @Override
    public final String toString() {
        return "AnnouncementLaunch(id=" + this.id + ", owner=" + this.owner + ", fenceState=" + this.fenceState + ")";
    }
}

/*
 * Holds a plan eligibility with an optional owner id and owner generation as an immutable value
 * with field-by-field equality. Two snapshots built from the same three values are equal, hash
 * alike and print alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AccessSnapshot {
    /**
     * Compared by reference in equals, so two snapshots match only when they hold the very same
     * PlanEligibility object.
     */
    public final PlanEligibility access;
    public final String ownerId;
    /**
     * Boxed so it can be null when no generation is known; in equals null matches only null, and
     * in hashCode it counts as 0.
     */
    public final Long ownerGeneration;

    public AccessSnapshot(PlanEligibility a, String o, Long g) {
        this.access = a;
        this.ownerId = o;
        this.ownerGeneration = g;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessSnapshot)) {
            return false;
        }
        AccessSnapshot ax = (AccessSnapshot) obj;
        PlanEligibility a2 = ax.access;
        if (this.access != a2) {
            return false;
        }
        String o = this.ownerId;
        String o2 = ax.ownerId;
        if (!Intrinsics.areEqual(o, o2)) {
            return false;
        }
        Long g = this.ownerGeneration;
        Long g2 = ax.ownerGeneration;
        return Intrinsics.areEqual(g, g2);
    }

    public final int hashCode() {
        // Combines the three hashes as (access*31 + owner)*31 + generation, with a null owner or
        // generation counting as 0, over the same fields equals compares.
        int i3 = this.access.hashCode() * 31;
        String o = this.ownerId;
        int ownerHash;
        if (o == null) {
            ownerHash = 0;
        } else {
            ownerHash = o.hashCode();
        }
        int res1 = (i3 + ownerHash) * 31;
        Long g = this.ownerGeneration;
        int generationHash;
        if (g != null) {
            generationHash = g.hashCode();
        } else {
            generationHash = 0;
        }
        return res1 + generationHash;
    }

    public final String toString() {
        StringBuilder gVar = new StringBuilder();
        gVar.append("AccessSnapshot(access=");
        PlanEligibility a = this.access;
        gVar.append(a);
        gVar.append(", ownerId=");
        String o = this.ownerId;
        gVar.append(o);
        gVar.append(", ownerGeneration=");
        Long g = this.ownerGeneration;
        gVar.append(g);
        gVar.append(')');
        return gVar.toString();
    }
}

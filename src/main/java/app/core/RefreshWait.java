/*
 * Pairs a deadline with whether a re-offer is allowed, as an immutable value compared field by
 * field.
 */
package app.core;

public final class RefreshWait {
    public final double deadline;
    public final boolean reofferAllowed;
    public RefreshWait(double d, boolean who) {
        this.deadline = d;
        this.reofferAllowed = who;
    }
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefreshWait)) {
            return false;
        }
        RefreshWait ap = (RefreshWait) obj;
        double a2 = ap.deadline;
        // Double.compare makes a NaN deadline equal to itself and keeps 0.0 and -0.0 unequal,
        // which agrees with Double.hashCode in hashCode.
        return Double.compare(this.deadline, a2) == 0 && this.reofferAllowed == ap.reofferAllowed;
    }

    public final int hashCode() {
        int i3 = Double.hashCode(this.deadline) * 31;
        return Boolean.hashCode(this.reofferAllowed) + i3;
    }

    public final String toString() {
        StringBuilder dVar = new StringBuilder("RefreshWait(deadline=");
        dVar.append(this.deadline);
        dVar.append(", reofferAllowed=");
        dVar.append(this.reofferAllowed);
        dVar.append(')');
        return dVar.toString();
    }
}

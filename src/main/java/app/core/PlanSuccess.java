/*
 * Success wrapper for a Plan, with equality and hash delegated to the plan and printed as
 * Success(plan=...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PlanSuccess {
    public final Plan plan;

    public PlanSuccess(Plan plan) {
        this.plan = plan;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlanSuccess)) {
            return false;
        }
        PlanSuccess that = (PlanSuccess) other;
        return Intrinsics.areEqual(this.plan, that.plan);
    }

    public final int hashCode() {
        // Requires a non-null plan, since the constructor does not check it.
        return this.plan.hashCode();
    }

    public final String toString() {
        return "Success(plan=" + this.plan + ')';
    }
}

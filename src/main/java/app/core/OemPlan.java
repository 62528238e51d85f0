/*
 * Pairs the device's manufacturer and model, read from Build, with a set of plan steps. Both build
 * strings are checked for null when a plan is created, but only steps is stored, so equality,
 * hashing and text read Build again on every call.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.os.Build;

public final class OemPlan {
    public final PlanSteps steps;

    public OemPlan(PlanSteps planSteps) {
        // A null build field fails here, naming the parameter, before steps is stored.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        Intrinsics.checkNotNullParameter(manufacturer, "manufacturer");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(planSteps, "steps");
        this.steps = planSteps;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof OemPlan)) {
                return false;
            }

            ((OemPlan) obj).getClass();
            if (!Intrinsics.areEqual(Build.MANUFACTURER, Build.MANUFACTURER)) return false;
            if (!Intrinsics.areEqual(Build.MODEL, Build.MODEL)) return false;
            if (!Intrinsics.areEqual(this.steps, ((OemPlan) obj).steps)) return false;
            return true;
        }
        return true;
    }

    public final int hashCode() {
        int manufacturerHash = Build.MANUFACTURER.hashCode();
        // The manufacturer hash times 31 is combined with the model by HashUtils.combine, and the
        // hash of steps is then added.
        int combined = HashUtils.combine(manufacturerHash * 31, 31, Build.MODEL);
        return this.steps.hashCode() + combined;
    }

    public final String toString() {
        return "OemPlan(manufacturer=" + Build.MANUFACTURER + ", model=" + Build.MODEL + ", steps=" + this.steps + ")";
    }
}

// Stand-in for kotlin's list builder (buildList's receiver) under the shrunk code's name.
package app.core;

import java.util.ArrayList;

public final class PlanSteps extends ArrayList<Object> {
    /** The list's size under the shrunk name (ScreenContent's OEM guide counts its steps with it). */
    public int a() {
        return size();
    }
}

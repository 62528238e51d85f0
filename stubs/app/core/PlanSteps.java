// Stand-in for kotlin's list builder (buildList's receiver) under the shrunk code's name.
package app.core;

import java.util.ArrayList;

public final class PlanSteps extends ArrayList<Object> {
}

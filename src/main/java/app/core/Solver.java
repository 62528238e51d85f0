/*
 * Contract to evaluate an Outcome from weights and to reset.
 */
package app.core;

import java.util.EnumMap;

public interface Solver {
    Outcome evaluate(LifecycleStarter context, EnumMap weights) throws EvaluationException, ConstraintException, ResolutionException;

    void reset();
}

package app.core;

import kotlin.jvm.internal.Lambda;

/**
 * Stand-in: the base of the compiled Kotlin lambdas (kotlin.jvm.internal.Lambda): it holds the
 * arity; subclasses give invoke (or the interface method they implement).
 */
public abstract class LambdaBase extends Lambda {
    public LambdaBase(int arity) {
        super(arity);
    }
}

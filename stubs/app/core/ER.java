package app.core;

import kotlin.jvm.functions.Function3;

/** Stand-in: the shrunk name of a three-argument composable lambda (scope or padding, composer, changed flags); invoke runs g. */
public interface ER extends Function3 {
    Object g(Object scope, Object composer, Object changed);

    @Override
    default Object invoke(Object scope, Object composer, Object changed) {
        return g(scope, composer, changed);
    }
}

package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Stand-in: the shrunk name of Compose's ComposableLambda (SpringConfig implements it): g invokes it with one argument. */
public interface St extends Function2 {
    default Object g(Object argument, Object composer, int changed) {
        return ((Function3) this).invoke(argument, composer, changed);
    }
}

package app.core;

import kotlin.jvm.functions.Function3;

/** A composable lambda with one receiver or parameter: invoke(scope, composer, changed). */
public interface ContentRenderer extends Function3 {
}

package app.core;

import kotlin.jvm.functions.Function1;

/** A one-argument lambda the nav host takes: its transitions (scope -> transition) and its graph builder. */
public interface UiCallback extends Function1 {
}

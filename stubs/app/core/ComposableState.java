package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in: a composable lambda as callers hold it (Compose's ComposableLambda seen as a
 * {@code (composer, changedFlags)} function); {@link SpringConfig} is the one implementation.
 */
public interface ComposableState extends Function2 {
}

package app.core;

import kotlin.jvm.functions.Function1;

/** Stand-in: a one-argument callback (Kotlin's (T) -> R) under the callers' name Fn1. */
public interface Fn1 extends Function1 {
}

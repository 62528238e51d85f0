package app.core;

import kotlin.jvm.functions.Function1;

/** Stand-in: a one-argument callback (Kotlin's (T) -> Unit) under the callers' name Action1. */
public interface Action1 extends Function1 {
}

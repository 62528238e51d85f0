package app.core;

import kotlin.jvm.functions.Function0;

/** Stand-in: a no-argument callback (Kotlin's () -> Unit) under the callers' name Action0. */
public interface Action0 extends Function0 {
}

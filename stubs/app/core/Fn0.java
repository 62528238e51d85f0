package app.core;

import kotlin.jvm.functions.Function0;

/** Stand-in: a no-argument callback (Kotlin's () -> Unit) under the callers' name Fn0. */
public interface Fn0 extends Function0 {
}

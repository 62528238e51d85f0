package app.core;

import kotlin.jvm.functions.Function1;

/** Stand-in: a one-argument callback (Kotlin's (T) -> Unit) under the callers' name ValueCallback. */
public interface ValueCallback extends Function1 {
}

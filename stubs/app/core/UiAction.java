package app.core;

import kotlin.jvm.functions.Function0;

/** Stand-in: a no-argument callback (Kotlin's () -> Unit) under the callers' name UiAction. */
public interface UiAction extends Function0 {
}

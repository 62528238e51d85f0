package app.core;

import kotlin.jvm.functions.Function1;

/** Stand-in: the shrunk name of a one-argument callback (Kotlin's (T) -> Unit), also named Action1. */
public interface BR extends Function1, Action1 {
}

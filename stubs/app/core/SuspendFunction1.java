package app.core;

import kotlin.jvm.functions.Function1;

/** Stand-in: Kotlin's one-argument function type under the shrunk name the server list's content lambda implements. */
public interface SuspendFunction1 extends Function1 {
}

package app.core;

import kotlin.jvm.functions.Function1;

/** Stand-in: Kotlin's one-argument function type under the shrunk name the server list's content lambda implements (an Action1, as the paywall's mode 1 hands it to the list). */
public interface SuspendFunction1 extends Function1, Action1 {
}

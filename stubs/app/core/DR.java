package app.core;

import kotlin.jvm.functions.Function2;

/** Stand-in: the shrunk name of a suspend block with a receiver (an effect's CoroutineScope.() -> Unit). */
public interface DR extends Function2<Object, Object, Object> {
}

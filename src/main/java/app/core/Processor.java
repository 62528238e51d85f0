/*
 * Single-method interface for handling an Event with RequestOptions, taking a Kotlin Continuation
 * and returning Object.
 */
package app.core;

import kotlin.coroutines.Continuation;

public abstract interface Processor extends TunnelBase {
    abstract public Object process(Event event, RequestOptions requestOptions, Continuation continuation3);
}

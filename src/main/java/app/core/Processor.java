package app.core;

/**
 * A single operation taking an event, request options and a continuation.
 */
public abstract interface Processor extends TunnelBase {
    abstract public Object process(Event event, RequestOptions requestOptions, Continuation3 continuation3);
}

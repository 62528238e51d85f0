/*
 * Forwards every delivered event to the sink function, which must be assigned first.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class DelegatingSink extends SinkBase implements Sink2 {
    public Function1 sink;

    @Override
    public final void deliver(Event event) {
        this.sink.invoke(event);
    }
}

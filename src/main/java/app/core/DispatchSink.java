/*
 * Receives dispatch events and reports whether it accepts a capability and payload pair.
 */
package app.core;

public interface DispatchSink {
    void dispatch(DispatchEvent dispatchEvent);

    boolean accepts(Object capability, Object payload);
}

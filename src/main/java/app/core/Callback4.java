/*
 * Contract for a named component that can attach to an EventSink.
 */
package app.core;

public interface Callback4 {
    void attach(EventSink channel);

    String name();
}

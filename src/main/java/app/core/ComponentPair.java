/*
 * Holds two public final values, a ComponentHandle and a DelayUtils, as a fixed pair.
 */
package app.core;

public final class ComponentPair {
    public final ComponentHandle first;
    public final DelayUtils second;

    public ComponentPair(ComponentHandle first, DelayUtils second) {
        this.first = first;
        this.second = second;
    }
}

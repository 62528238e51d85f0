/*
 * Immutable holder of a StartOption and a WorkHandle; it uses identity equality because equals is
 * not overridden.
 */
package app.core;

public final class ValueHolder2 {
    public final StartOption first;
    public final WorkHandle second;

    public ValueHolder2(StartOption first, WorkHandle second) {
        super();
        this.first = first;
        this.second = second;
    }
}

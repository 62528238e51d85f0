/*
 * Mutable holder for a single nullable Integer value.
 */
package app.core;

public final class IntBox {
    public Integer value;
}

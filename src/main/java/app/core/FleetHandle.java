/*
 * A plain mutable holder: the fields start false and null until their users set them.
 */
package app.core;

/** The fleet lease of a residential backing, and the callback the connected session attaches. */
public final class FleetHandle {
    public boolean closed;
    public LeaseCallback callback;
}

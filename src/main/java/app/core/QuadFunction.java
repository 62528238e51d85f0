/*
 * Declares a single four-argument combine callback returning an Object.
 */
package app.core;

public interface QuadFunction extends FunctionMarker {
    Object combine(Object a, Object b, Object c, Object d);
}

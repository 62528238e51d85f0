/*
 * Single-method interface that maps any input object to an output object, untyped on both sides.
 */
package app.core;

public interface Mapper2 {
   Object map(Object input);
}

/*
 * Single-method interface that turns a source object into another object.
 */
package app.core;

public interface Transformer {

  Object coerce(Object source);
}

/*
 * Single-method interface for types that report an int size.
 */
package app.core;

public interface SizeProvider {
   int size();
}

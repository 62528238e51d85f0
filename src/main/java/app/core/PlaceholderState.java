/*
 * Empty abstract base type with no state or methods of its own.
 */
package app.core;

public abstract class PlaceholderState {
}

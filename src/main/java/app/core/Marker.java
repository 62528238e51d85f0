/*
 * An empty interface; implementing it adds no members to a type.
 */
package app.core;

public interface Marker {
}

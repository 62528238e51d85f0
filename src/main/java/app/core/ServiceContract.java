/*
 * Marker interface that extends Contract and declares no members of its own.
 */
package app.core;

public interface ServiceContract extends Contract {
}

/*
 * Stateless marker implementing DefaultHolder, with no members of its own.
 */
package app.core;

public final class NullMarker implements DefaultHolder { }

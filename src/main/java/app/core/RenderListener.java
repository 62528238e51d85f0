/*
 * Listener subtype that adds no members of its own.
 */
package app.core;

public interface RenderListener extends Listener {}

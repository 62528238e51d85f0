package app.core;

/**
 * Adds no members to Marker3.
 */
public interface Listener3 extends Marker3 {}

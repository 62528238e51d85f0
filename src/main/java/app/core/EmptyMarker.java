package app.core;

/**
 * Class with no members, used only as a type.
 */
public final class EmptyMarker {}

package app.core;

/** Marker type of a Connection (a link between two endpoints); it declares no members. */
public interface Transfer {
}

/*
 * Marker interface with no members of its own; it carries only what SessionAware declares.
 */
package app.core;

public interface SyncMarker extends SessionAware {
}

/*
 * Interface pairing an enabled flag with access to a Snapshot value.
 */
package app.core;

public interface StateSnapshot { public boolean isEnabled(); public Snapshot getSnapshot(); }

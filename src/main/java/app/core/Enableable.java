/*
 * Single-method interface for anything that can report whether it is enabled.
 */
package app.core;

public interface Enableable {
    public boolean isEnabled();
}

/*
 * Holds one key name; it has no equals, so two keys compare by identity, not by name.
 */
package app.core;

/** A named key a {@link CollectorScope} takes values under. */
public final class PreferenceKey {
    public final String name;

    public PreferenceKey(String name) {
        this.name = name;
    }
}

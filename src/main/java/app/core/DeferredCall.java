/*
 * Turns a stored set of settings-row arguments into a two-argument function: each invoke forwards
 * the nine captured values plus the caller's scope to SettingsScreenKt.SettingsSection and returns
 * UnitMarker.INSTANCE. The second argument must be a non-null Integer, but its value is not used.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class DeferredCall implements Function2 {
    public final int level;
    public final ImageVector owner;
    public final String description;
    public final long durationMs;
    public final zR action;
    public final int flags;
    public final boolean enabled;
    public final String label;
    public final String tag;

    public DeferredCall(ImageVector imageVector, String label, String description, long durationMs, zR action, boolean enabled, String tag, int flags, int level) {
        this.owner = imageVector;
        this.label = label;
        this.description = description;
        this.durationMs = durationMs;
        this.action = action;
        this.enabled = enabled;
        this.tag = tag;
        this.flags = flags;
        this.level = level;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        uv scope = (uv) obj;
        ((Integer) obj2).getClass();
        // Bit 1 is forced on in the stored flags before IntUtils.changedFlags transforms them, and
        // the result goes to SettingsSection in place of the raw flags.
        int updatedFlags = IntUtils.changedFlags(this.flags | 1);
        ImageVector imageVector = this.owner;
        String str = this.tag;
        SettingsScreenKt.SettingsSection(imageVector, this.label, this.description, this.durationMs, this.action, this.enabled, str, scope, updatedFlags, this.level);
        return UnitMarker.INSTANCE;
    }
}

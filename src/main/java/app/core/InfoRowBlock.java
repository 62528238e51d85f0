/*
 * Lets a recomposition rerun one InfoRow call: the constructor captures that call's arguments and
 * flags, and invoke replays them with the composer it is handed.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of InfoRow: a recomposition of its scope calls it again with the same arguments, the
 * first changed flags marked forced.
 */
public final class InfoRowBlock implements Function2 {
    public final VectorIcon icon;
    public final String title;
    public final String value;
    public final boolean selected;
    public final Clock3 onTap;
    public final int changed;

    public InfoRowBlock(VectorIcon icon, String title, String value, boolean selected, Clock3 onTap, int changed) {
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.selected = selected;
        this.onTap = onTap;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Setting the low bit of the saved flags before the call is what marks the replay; saved
        // flags of 6, for example, are passed on as 7.
        HomeComposablesKt.InfoRow(icon, title, value, selected, onTap, composer, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}

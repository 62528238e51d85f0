/*
 * Calls AnnouncementsDialog again with the dismiss callback and view model captured at
 * construction, so a restarted scope composes from the same inputs.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * The restart block of AnnouncementScreens.AnnouncementsDialog: a recomposition of its scope calls it again with the same
 * arguments, the first changed flags marked forced (kind is the shrinker's mark of the lambda class it was merged into).
 */
public final class DialogRestart implements Function2 {
    public final int changed;
    public final int kind;
    public final Runnable onDismiss;
    public final SupportViewModel2 vm;

    public DialogRestart(int changed, int kind, Runnable onDismiss, SupportViewModel2 vm) {
        this.changed = changed;
        this.kind = kind;
        this.onDismiss = onDismiss;
        this.vm = vm;
    }

    @Override
    public Object invoke(Object composerArg, Object ignored) {
        // Only the composer comes from the caller. The callback, view model and changed value all
        // come from construction, so every restart passes identical arguments.
        AnnouncementScreens.AnnouncementsDialog(onDismiss, vm, (Composer) composerArg, IntUtils.updateChangedFlags(changed | 1));
        return UnitMarker.INSTANCE;
    }
}

/*
 * Stores the arguments of one MenuContent call. When invoked with a composer, it calls MenuContent
 * again with those stored arguments and that composer, ignores the second argument, and always
 * returns UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * When its scope restarts, re-runs MenuComposables.MenuContent with the arguments captured here.
 */
public final class MenuContentRestarter extends ComposeLambdaBase implements Function2 {
    public final MenuExpansion menu;
    public final Clock3 onDismiss;
    public final MenuColors colors;
    public final EditorCommand onActionSelected;
    public final int changedFlags;

    public MenuContentRestarter(MenuExpansion menu, Clock3 onDismiss, MenuColors colors, EditorCommand onActionSelected, int changedFlags) {
        // Arity 2 matches invoke's two parameters: the composer and the changed value.
        super(2);
        this.menu = menu;
        this.onDismiss = onDismiss;
        this.colors = colors;
        this.onActionSelected = onActionSelected;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Bit 1 is ORed into the captured flags before updateChangedFlags, and p2 plays no part in
        // the call.
        MenuComposables.MenuContent(this.menu, this.onDismiss, this.colors, this.onActionSelected, (CoroutineScope3) p1, IntUtils.updateChangedFlags(this.changedFlags | 1));
        return UnitMarker.INSTANCE;
    }
}

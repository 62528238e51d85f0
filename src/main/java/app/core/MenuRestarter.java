/*
 * One class serves two composables, and which one runs depends on the type stored in first. The
 * label constructor stores a String and the colors, leading to MenuItem. The menu constructor
 * stores a MenuExpansion, leaves colors null and keeps onDismiss in the onClick field, leading to
 * MenuThemed.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * When its scope restarts, re-runs MenuComposables.MenuItem or MenuThemed with the arguments
 * captured here.
 */
public final class MenuRestarter extends ComposeLambdaBase implements Function2 {
    public final Object first;
    public final MenuColors colors;
    public final Clock3 onClick;
    public final EditorCommand onActionSelected;
    public final int changedFlags;

    public MenuRestarter(String label, MenuColors colors, Clock3 onClick, int changedFlags) {
        super(2);
        this.first = label;
        this.colors = colors;
        this.onClick = onClick;
        this.onActionSelected = null;
        this.changedFlags = changedFlags;
    }

    public MenuRestarter(MenuExpansion menu, Clock3 onDismiss, EditorCommand onActionSelected, int changedFlags) {
        super(2);
        // In this mode colors stays null, and the dismiss callback lives in onClick.
        this.first = menu;
        this.colors = null;
        this.onClick = onDismiss;
        this.onActionSelected = onActionSelected;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The flags are computed once and used by both branches.
        int flags = IntUtils.updateChangedFlags(this.changedFlags | 1);
        // Only the two constructors set first, so anything that is not a MenuExpansion is the
        // String label, and the cast in the else branch holds.
        if (this.first instanceof MenuExpansion) {
            MenuComposables.MenuThemed((MenuExpansion) this.first, this.onClick, this.onActionSelected, (CoroutineScope3) p1, flags);
        } else {
            MenuComposables.MenuItem((String) this.first, this.colors, this.onClick, (CoroutineScope3) p1, flags);
        }
        return UnitMarker.INSTANCE;
    }
}

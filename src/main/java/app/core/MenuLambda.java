/*
 * Which constructor built the object decides what invoke does. The first stores a content block
 * and leaves handler null, so invoke simply re-runs MenuSection with the captured flags. The
 * second stores a handler, so invoke may skip when nothing changed, and otherwise passes the
 * remembered handler as the section's content.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/**
 * With a content block it re-runs MenuComposables.MenuSection when its scope restarts; with a
 * command handler it is the menu's content, a MenuSection in the menu colors holding the handler's items.
 */
public final class MenuLambda extends ComposeLambdaBase implements Function2 {
    public final MenuColors colors;
    public final SpringConfig content;
    public final EditorCommand handler;
    public final int changedFlags;

    public MenuLambda(MenuColors colors, SpringConfig content, int changedFlags, int arity) {
        super(2);
        this.colors = colors;
        this.content = content;
        this.handler = null;
        this.changedFlags = changedFlags;
    }

    public MenuLambda(MenuColors colors, EditorCommand handler) {
        super(2);
        this.colors = colors;
        this.content = null;
        this.handler = handler;
        this.changedFlags = 0;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope3 composer = (CoroutineScope3) p1;
        // A null handler means the first constructor built this object, so content holds the block
        // to pass.
        if (this.handler == null) {
            MenuComposables.MenuSection(this.colors, this.content, composer, IntUtils.updateChangedFlags(this.changedFlags | 1));
        } else if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The handler goes through rememberCachedState with this composer, and the call passes
            // 0 as its changed flags.
            MenuComposables.MenuSection(this.colors, AppHelpers.rememberCachedState(-1534197296, this.handler, composer), composer, 0);
        }
        return UnitMarker.INSTANCE;
    }
}

/*
 * Forwards action-view expand and collapse events to a delegate listener, first passing the
 * platform MenuItem through the factory's wrapMenuItem so the delegate receives the wrapped item;
 * the delegate's boolean is returned unchanged.
 */
package app.core;

import android.view.MenuItem;

public final class MenuActionExpandWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener delegate;
    public final MenuItemWrapperFactory wrapper;

    public MenuActionExpandWrapper(MenuItemWrapperFactory menuItemWrapperICS, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.wrapper = menuItemWrapperICS;
        this.delegate = onActionExpandListener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.delegate.onMenuItemActionCollapse(this.wrapper.wrapMenuItem(menuItem));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.delegate.onMenuItemActionExpand(this.wrapper.wrapMenuItem(menuItem));
    }
}

/*
 * Drop-down list of menu items that adds hover tracking and arrow-key navigation for submenus.
 * Hover events are mapped to an item of the wrapped adapter and reported to the listener as exit
 * and enter pairs, and the current item is remembered in hoveredItem. The expand and collapse keys
 * are chosen once at construction from the layout direction.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class MenuListView extends DropDownList {
    public final int collapseKeyCode;
    public final int expandKeyCode;
    public ItemHoverListener hoverListener;
    public MenuItemData hoveredItem;

    public MenuListView(Context context, boolean z) {
        super(context, z);
        int i;
        int i2;
        // Key codes 21 and 22 are DPAD_LEFT and DPAD_RIGHT: in a right-to-left layout left expands
        // and right collapses, and in left-to-right it is the other way round.
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            i = 21;
        } else {
            i = 22;
        }
        this.expandKeyCode = i;
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            i2 = 22;
        } else {
            i2 = 21;
        }
        this.collapseKeyCode = i2;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        MenuItemAdapter menuAdapter;
        int i;
        int pointToPosition;
        if (this.hoverListener != null) {
            ListAdapter adapter = getAdapter();
            int headersCount = 0;
            // With a header wrapper, list positions include the header rows, so their count is
            // subtracted to get the index in the menu adapter.
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                headersCount = headerViewListAdapter.getHeadersCount();
                menuAdapter = (MenuItemAdapter) headerViewListAdapter.getWrappedAdapter();
            } else {
                menuAdapter = (MenuItemAdapter) adapter;
            }
            MenuItemData item = null;
            // Action 10 is ACTION_HOVER_EXIT, which leaves item null. Example: one header and a
            // pointer at list position 3 select menu index 2, while a position outside the list, a
            // header row or an index past the end also leaves item null.
            if (motionEvent.getAction() != 10 && (pointToPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY())) != -1 && (i = pointToPosition - headersCount) >= 0 && i < menuAdapter.getCount()) {
                item = menuAdapter.getItem(i);
            }
            MenuItemData previousItem = this.hoveredItem;
            // Listener calls happen only when the hovered item changes, and the exit for the old
            // item always comes before the enter for the new one.
            if (previousItem != item) {
                MenuModel menu = menuAdapter.menu;
                if (previousItem != null) {
                    this.hoverListener.onHoverExit(menu, previousItem);
                }
                this.hoveredItem = item;
                if (item != null) {
                    this.hoverListener.onHoverEnter(menu, item);
                }
            }
        }
        return super.onHoverEvent(motionEvent);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
        // The expand key is consumed even when the item is disabled or has no submenu; the click
        // only fires when it is both enabled and has one.
        if (listMenuItemView != null && i == this.expandKeyCode) {
            if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
                performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
            }
            return true;
        }
        if (listMenuItemView != null && i == this.collapseKeyCode) {
            // The selection is cleared before the menu is closed, whether or not the list is
            // wrapped with headers.
            setSelection(-1);
            ListAdapter adapter = getAdapter();
            (adapter instanceof HeaderViewListAdapter ? (MenuItemAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (MenuItemAdapter) adapter).menu.close(false);
            return true;
        }
        // Every other key, and any key when nothing is selected, goes to the default list
        // handling.
        return super.onKeyDown(i, keyEvent);
    }

    public void setHoverListener(ItemHoverListener itemHoverListener) {
        this.hoverListener = itemHoverListener;
    }
}

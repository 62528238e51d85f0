/*
 * Base for menu popup windows that also acts as presenter, menu-view callback and list click
 * listener. Two static helpers inspect a menu: one measures adapter rows to find the widest,
 * capped at the parent width, and the other reports whether any visible item has an icon.
 * Subclasses supply the anchor, gravity, offsets and dismissal through the abstract setters, while
 * item clicks are routed back to the menu behind the list adapter.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements MenuPresenter, MenuViewCallback, AdapterView.OnItemClickListener {
    public Rect bounds;

    public static int measureContentWidth(ListAdapter adapter, Context context, int parentWidth) {
        // Both specs are size 0 with mode 0 (UNSPECIFIED), so each row reports its natural width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int itemCount = adapter.getCount();
        int maxWidth = 0;
        int viewType = 0;
        FrameLayout itemContainer = null;
        View itemView = null;
        for (int i = 0; i < itemCount; i++) {
            int itemViewType = adapter.getItemViewType(i);
            if (itemViewType != viewType) {
                // a different view type cannot reuse the previous view
                itemView = null;
                viewType = itemViewType;
            }
            // A single throwaway parent is created lazily and shared by all rows; it is never
            // attached to a window.
            if (itemContainer == null) {
                itemContainer = new FrameLayout(context);
            }
            // Passing the previous view as the convert view lets the adapter reuse it for the next
            // row of the same type.
            itemView = adapter.getView(i, itemView, itemContainer);
            itemView.measure(widthSpec, heightSpec);
            int itemWidth = itemView.getMeasuredWidth();
            // Stops early once any row reaches the parent width, so the result never exceeds
            // parentWidth; an empty adapter returns 0.
            if (itemWidth >= parentWidth) {
                return parentWidth;
            }
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        return maxWidth;
    }

    public static boolean hasIconItems(MenuBuilder menuBuilder) {
        // The loop bound comes from the backing item list, while each item is read through
        // getItem; hidden items and items without icons are skipped.
        int count = menuBuilder.items.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menuBuilder.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * These presenter hooks do nothing, and both submenu events report unhandled by returning
     * false.
     */
    @Override
    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        return false;
    }

    @Override
    public final boolean onSubMenuOpened(SubMenuBuilder subMenuBuilder) {
        return false;
    }

    public abstract void setMenu(MenuBuilder menuBuilder);

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean z);

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long j) {
        MenuAdapter menuAdapter;
        // The adapter may be a HeaderViewListAdapter wrapping the MenuAdapter. It is unwrapped to
        // reach the menu, but the clicked item is still read through the outer adapter at the
        // clicked position.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
            menuAdapter = (MenuAdapter) headerViewListAdapter.getWrappedAdapter();
        } else {
            menuAdapter = (MenuAdapter) adapter;
        }
        // The last argument is 4 for StandardMenuPopup instances and 0 for every other subclass.
        menuAdapter.menu.performItemAction((MenuItem) adapter.getItem(position), this, !((this instanceof StandardMenuPopup)) ? 0 : 4);
    }

    public abstract void setGravity(int i);

    public abstract void setHorizontalOffset(int i);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setOverlapAnchor(boolean z);

    public abstract void setVerticalOffset(int i);
}

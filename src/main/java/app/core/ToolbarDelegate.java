/*
 * Applies a display-option bitmask to a Toolbar. Bit 1 picks the custom logo, bit 2 shows a logo,
 * bit 4 shows the navigation icon and its description, bit 8 shows the title and subtitle, and bit
 * 16 attaches the custom view. setDisplayOptions compares the old and new masks and updates only
 * the areas whose bits changed.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarDelegate implements ToolbarCallback {
    public int displayOptions;
    public View customView;
    public int defaultNavigationDescription;
    public Drawable defaultNavigationIcon;
    public Drawable defaultLogo;
    public Drawable logo;
    public Drawable navigationIcon;
    public CharSequence navigationDescription;
    public CharSequence title;
    public CharSequence subtitle;
    public Toolbar toolbar;
    public Window.Callback windowCallback;
    public boolean titleSet;
    public boolean menuPrepared;
    public MenuPresenter menuPresenter;

    /**
     * A logo is shown only with bit 2; with bit 1 as well, logo is preferred and defaultLogo is
     * the fallback. Example: options 3 with logo null give defaultLogo, while options 1 give no
     * logo.
     */
    public final void updateLogo() {
        Drawable drawable;
        int i = this.displayOptions;
        if ((i & 2) != 0) {
            if ((i & 1) != 0) {
                drawable = this.logo;
                if (drawable == null) {
                    drawable = this.defaultLogo;
                }
            } else {
                drawable = this.defaultLogo;
            }
        } else {
            drawable = null;
        }
        this.toolbar.setLogo(drawable);
    }

    /**
     * Does nothing unless bit 4 is set; an empty or null description falls back to the default
     * resource id.
     */
    public final void updateNavigationDescription() {
        if ((this.displayOptions & 4) != 0) {
            boolean isEmpty = TextUtils.isEmpty(this.navigationDescription);
            Toolbar toolbar = this.toolbar;
            if (isEmpty) {
                toolbar.setNavigationContentDescription(this.defaultNavigationDescription);
            } else {
                toolbar.setNavigationContentDescription(this.navigationDescription);
            }
        }
    }

    public final void setDisplayOptions(int options) {
        View view;
        // The new mask is stored before any update runs, because updateLogo and the navigation
        // code read displayOptions. Example: old 8 and new 12 give changed 4, so only the
        // navigation icon and description are refreshed.
        int changed = this.displayOptions ^ options;
        this.displayOptions = options;
        if (changed != 0) {
            if ((changed & 4) != 0) {
                if ((options & 4) != 0) {
                    updateNavigationDescription();
                }
                int current = this.displayOptions;
                int homeAsUp = current & 4;
                Toolbar toolbar = this.toolbar;
                if (homeAsUp != 0) {
                    Drawable drawable = this.navigationIcon;
                    if (drawable == null) {
                        drawable = this.defaultNavigationIcon;
                    }
                    toolbar.setNavigationIcon(drawable);
                } else {
                    toolbar.setNavigationIcon((Drawable) null);
                }
            }
            if ((changed & 3) != 0) {
                updateLogo();
            }
            if ((changed & 8) != 0) {
                if ((options & 8) != 0) {
                    Toolbar toolbar = this.toolbar;
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                } else {
                    Toolbar toolbar = this.toolbar;
                    toolbar.setTitle((CharSequence) null);
                    toolbar.setSubtitle((CharSequence) null);
                }
            }
            // The custom view is added or removed only when bit 16 flipped and a custom view
            // exists.
            if ((changed & 16) == 0 || (view = this.customView) == null) {
                return;
            }
            if ((options & 16) != 0) {
                this.toolbar.addView(view);
            } else {
                this.toolbar.removeView(view);
            }
        }
    }
}

/*
 * One global-layout listener type serves four popup owners, chosen by kind: 0 for a spinner, 1 for
 * a dropdown, 2 for a cascading popup and any other value for a single popup. target must be of
 * the matching class, or the cast fails. Each callback either shows the popup against the current
 * layout or dismisses it when its anchor is no longer usable.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public ViewLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            // Shows the spinner's popup with the spinner's current text direction and alignment if
            // it is not already up, then unregisters itself, so this case acts on one layout pass
            // only.
            case 0: {
                SpinnerView spinner = (SpinnerView) this.target;
                if (!spinner.getInternalPopup().isShowing()) {
                    int textDirection = spinner.getTextDirection();
                    int textAlignment = spinner.getTextAlignment();
                    spinner.popup.show(textDirection, textAlignment);
                }
                ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                return;
            }
            case 1: {
                DropdownPopup dropdown = (DropdownPopup) this.target;
                View view = dropdown.anchorView;
                dropdown.getClass();
                // The visible-rect test also fills dropdown.visibleRect; a detached or fully
                // clipped anchor dismisses the dropdown. This case stays registered after running.
                if (view.isAttachedToWindow() && view.getGlobalVisibleRect(dropdown.visibleRect)) {
                    dropdown.computeContentWidth();
                    dropdown.show();
                } else {
                    dropdown.dismiss();
                }
                return;
            }
            case 2: {
                CascadingPopup cascading = (CascadingPopup) this.target;
                if (cascading.isShowing()) {
                    ArrayList showing = cascading.showingEntries;
                    if (showing.size() > 0) {
                        int i = 0;
                        // A modal first entry or an empty list leaves everything as it is;
                        // otherwise every showing entry is shown again while the anchor is shown,
                        // and all are dismissed once it is not.
                        if (!((CascadingEntry) showing.get(0)).popup.modal) {
                            View anchor = cascading.anchorView;
                            if (anchor != null && anchor.isShown()) {
                                int size = showing.size();
                                while (i < size) {
                                    Object entry = showing.get(i);
                                    i++;
                                    ((CascadingEntry) entry).popup.show();
                                }
                            } else {
                                cascading.dismiss();
                            }
                        }
                    }
                }
                return;
            }
            default: {
                SinglePopup single = (SinglePopup) this.target;
                if (single.isShowing()) {
                    ListPopup popup = single.popup;
                    // Same rule as the cascading case, applied to a single list popup.
                    if (!popup.modal) {
                        View anchor = single.anchorView;
                        if (anchor != null && anchor.isShown()) {
                            popup.show();
                        } else {
                            single.dismiss();
                        }
                    }
                }
                return;
            }
        }
    }
}

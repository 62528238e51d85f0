/*
 * Wraps an AccessibilityNodeInfo.AccessibilityAction together with its integer action id, and
 * builds a set of standard actions once in the static initializer. Equality and hashing look only
 * at the wrapped action object, so two wrappers with different ids but equal platform actions
 * count as equal. toString asks ActionNames for a symbolic name from the id and falls back to the
 * action's label when that name is "ACTION_UNKNOWN". Eight of the standard actions are published
 * through public static fields for other code to use.
 */
package app.core;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    /**
     * Assigned once in the static initializer below; each field wraps the platform action for its
     * id.
     */
    public static final AccessibilityActionCompat scrollForward;
    public static final AccessibilityActionCompat scrollBackward;
    public static final AccessibilityActionCompat scrollUp;
    public static final AccessibilityActionCompat scrollDown;
    public static final AccessibilityActionCompat scrollLeft;
    public static final AccessibilityActionCompat scrollRight;
    public static final AccessibilityActionCompat accessibilityFocus;
    public static final AccessibilityActionCompat clearAccessibilityFocus;
    /**
     * The id that toString passes to ActionNames.symbolicName; equals and hashCode ignore it.
     */
    public final int actionId;
    /**
     * Never null after construction, because the constructor builds a platform action whenever it
     * is given null.
     */
    public final Object action;

    /**
     * Builds a custom action from a label and id by passing null as the action, so the full
     * constructor creates the platform action itself.
     */
    public AccessibilityActionCompat(String label, int actionId) {
        this(null, actionId, label, null);
    }

    /**
     * A non-null action is stored as given; a null one is replaced by a new platform
     * AccessibilityAction made from actionId and label.
     */
    public AccessibilityActionCompat(Object action, int actionId, String label, Class cls) {
        this.actionId = actionId;
        // The sdk-gated entries in the static block reach this branch on older API levels, so they
        // still end up with a usable action built from the resource id.
        if (action == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
        } else {
            this.action = action;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object otherAction = ((AccessibilityActionCompat) o).action;
        Object ownAction = this.action;
        // Null-safe comparison: two null actions are equal, and a null action never equals a
        // non-null one.
        if (ownAction == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!ownAction.equals(otherAction)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object ownAction = this.action;
        if (ownAction != null) {
            return ownAction.hashCode();
        }
        return 0;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AccessibilityActionCompat: ");
        String name = ActionNames.symbolicName(this.actionId);
        // The cast runs only when the name is "ACTION_UNKNOWN", thanks to short-circuit
        // evaluation, and it expects a platform AccessibilityAction there; any other object passed
        // to the constructor would throw ClassCastException.
        if (name.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel() != null) {
            name = ((AccessibilityNodeInfo.AccessibilityAction) this.action).getLabel().toString();
        }
        sb.append(name);
        return sb.toString();
    }

    static {
        // The first 22 ids run through the powers of two from 1 up to 2097152, one bit each, and
        // every one gets an action built from its id with no label; for example, 4096 (2 to the
        // 12th) becomes scrollForward.
        new AccessibilityActionCompat(null, 1, null, null);
        new AccessibilityActionCompat(null, 2, null, null);
        new AccessibilityActionCompat(null, 4, null, null);
        new AccessibilityActionCompat(null, 8, null, null);
        new AccessibilityActionCompat(null, 16, null, null);
        new AccessibilityActionCompat(null, 32, null, null);
        accessibilityFocus = new AccessibilityActionCompat(null, 64, null, null);
        clearAccessibilityFocus = new AccessibilityActionCompat(null, 128, null, null);
        new AccessibilityActionCompat(null, 256, null, GranularityArguments.class);
        new AccessibilityActionCompat(null, 512, null, GranularityArguments.class);
        new AccessibilityActionCompat(null, 1024, null, HtmlElementArguments.class);
        new AccessibilityActionCompat(null, 2048, null, HtmlElementArguments.class);
        scrollForward = new AccessibilityActionCompat(null, 4096, null, null);
        scrollBackward = new AccessibilityActionCompat(null, 8192, null, null);
        new AccessibilityActionCompat(null, 16384, null, null);
        new AccessibilityActionCompat(null, 32768, null, null);
        new AccessibilityActionCompat(null, 65536, null, null);
        new AccessibilityActionCompat(null, 131072, null, SelectionArguments.class);
        new AccessibilityActionCompat(null, 262144, null, null);
        new AccessibilityActionCompat(null, 524288, null, null);
        new AccessibilityActionCompat(null, 1048576, null, null);
        new AccessibilityActionCompat(null, 2097152, null, TextArguments.class);
        // Read once so the later entries can choose the platform constant only on API levels that
        // have it, and null on levels below.
        int sdk = Build.VERSION.SDK_INT;
        // From here on the ids are android.R.id resources rather than bit values, each paired with
        // the platform's own action constant.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition, null, ScrollPositionArguments.class);
        // The four directional scroll actions are kept in public fields, like the focus and
        // forward/backward ones above.
        scrollUp = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp, null, null);
        scrollLeft = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft, null, null);
        scrollDown = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown, null, null);
        scrollRight = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight, null, null);
        // Below API 29 the page actions receive null, so the constructor builds them from the
        // resource id alone.
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress, null, ProgressArguments.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW,
                android.R.id.accessibilityActionMoveWindow, null, WindowMoveArguments.class);
        // The tooltip actions are gated at API 28.
        new AccessibilityActionCompat(sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null, null);
        new AccessibilityActionCompat(sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null, null);
        // Press-and-hold and IME-enter are gated at API 30.
        new AccessibilityActionCompat(sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null, null);
        new AccessibilityActionCompat(sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null, null);
        // The drag actions are gated at API 32.
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel, null, null);
        // Text suggestions are gated at API 33.
        new AccessibilityActionCompat(sdk >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions, null, null);
        // On API 34 and above the action comes from Api34Actions.scrollInDirection; below that it
        // is built from the id.
        new AccessibilityActionCompat(sdk >= 34 ? Api34Actions.scrollInDirection() : null,
                android.R.id.accessibilityActionScrollInDirection, null, null);
    }
}

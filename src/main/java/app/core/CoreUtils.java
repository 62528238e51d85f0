/*
 * Static pass-throughs with no state of their own. hashOwner returns whatever OwnerHashes gives
 * for the id, and the two TV pieces emit nodes through the caller's CoroutineScope3. TopBar emits
 * a row, applies the modifier, tags it topBar, and pushes it, so the title and the action button
 * that follow are added inside it.
 */
package app.core;

/** Shared helpers under the callers' name: the owner hash (OwnerHashes); the TV screens' top bar and focusable row. */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static String hashOwner(String ownerId) {
        return OwnerHashes.hashOwner(ownerId);
    }

    // The TV screens' pieces the TV settings call (written from their callers).

    /** The TV top bar: the title, then one action (e.g. "Done") that runs onAction. */
    public static void TopBar(String title, String actionLabel, UiAction onAction, Object modifier, CoroutineScope3 composer,
            int changed) {
        CoroutineScope3.Node bar = composer.emit("row");
        CoroutineScope3.applyModifier(bar, modifier);
        bar.semantics.put("topBar", true);
        composer.push(bar);
        try {
            AuthScreens.AuthTitle(title, null, false, composer, 0, 0);
            MaterialNodes.labelButton(composer, actionLabel, onAction, null, true);
        } finally {
            // This sits in finally so the row is popped even when the title or the button throws;
            // if it stayed pushed, every later node would land inside the bar.
            composer.pop();
        }
    }

    /** A focusable row the remote's centre key clicks: its content, enabled or not (defaults bit 8: enabled). */
    public static void FocusableButton(UiAction onClick, Object modifier, boolean enabled, Object content, CoroutineScope3 composer,
            int changed, int defaults) {
        MaterialNodes.button(composer, onClick, modifier, enabled, content);
    }
}

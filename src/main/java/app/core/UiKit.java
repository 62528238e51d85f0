/*
 * Draws shared sheet blocks into a composer. Each drawing function first resolves the composer
 * from the Object it is given, then emits nodes in a fixed order: indicator before text, message
 * before buttons, and icon before title and help line. The two icon getters build their vector
 * once and return that same object on later calls.
 */
package app.core;

import com.jalsavik.aegissole.R;

/**
 * Small message blocks the sheets share: a progress line (an indicator and its text), an error
 * message with its "Try again" (only when there is something to retry) and "Close" buttons, and
 * the routing icons the tour shows.
 */
public final class UiKit {
    private static VectorImage routingIcon;
    private static VectorImage smartRouteIcon;

    private UiKit() {
    }

    /** A progress indicator with the text of what is going on. */
    public static void progressMessage(String text, Object composer, int changed) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        ProgressIndicators.circular(null, 0L, 0.0f, 0L, 0, c, 0, 31);
        TextViews.text(text, null, 0L, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, null, c, 0, 0, 130814);
    }

    /** The message, then "Try again" when retry is given, then "Close". */
    public static void errorMessage(String message, Action retry, Action close, Object composer, int changed) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        AuthMessages.message(message, null, false, 0, c, 0, 14);
        // With a null retry, only the Close button is emitted, and Close always comes last.
        if (retry != null) {
            MaterialNodes.labelButton(c, Flows.stringResource(R.string.account_status_try_again, c), retry, null, true);
        }
        MaterialNodes.labelButton(c, Flows.stringResource(R.string.auth_telegram_close, c), close, null, true);
    }

    /** The routing-mode icon (the mode row of the tour's home step). */
    public static VectorImage routingIcon() {
        // This is a lazy cache: the first call builds the icon and later calls return the cached
        // instance, so every caller shares one VectorImage.
        if (routingIcon == null) {
            routingIcon = new IconBuilder("Filled.AltRoute", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return routingIcon;
    }

    /** The smart-route icon (the tour's first step). */
    public static VectorImage smartRouteIcon() {
        if (smartRouteIcon == null) {
            smartRouteIcon = new IconBuilder("Filled.AutoAwesome", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return smartRouteIcon;
    }

    /**
     * A clickable option row: its icon, title and help line; the row is marked selected when it is the
     * current choice. (Home's own InfoRow draws the same row; this one stands while Home is left out.)
     */
    public static void infoRow(VectorImage icon, String title, String help, boolean selected, Action onTap, Object composer,
            int changed) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        // The row node gets its click action and selected flag before push, so the icon and texts
        // emitted next become its children.
        CoroutineScope3.Node row = c.emit("row");
        row.onClick = MaterialNodes.action(onTap);
        row.semantics.put("selected", selected);
        c.push(row);
        try {
            MaterialNodes.icon(c, icon, null, null);
            TextViews.text(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
            TextViews.text(help, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
        } finally {
            // pop runs in finally, so a child that throws still leaves the composer's stack as it
            // was before the row, and later siblings stay outside it.
            c.pop();
        }
    }
}

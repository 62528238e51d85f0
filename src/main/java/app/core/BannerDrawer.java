/*
 * Emits the banner as a card node whose kind is recorded by enum name. It then pushes the card so
 * that the title, subtitle and button become its children, and pops it in a finally block even if
 * a child throws.
 */
package app.core;

import com.jalsavik.aegissole.R;

/**
 * Home's subscription banner: a title, an optional subtitle and, when there is an action, a button
 *. defaults bit 1 means no icon, 2 no subtitle, 3 no action.
 */
public final class BannerDrawer {
    private BannerDrawer() {
    }

    public static void banner(BannerKind kind, String title, VectorIcon icon, String subtitle, Clock3 onAction,
            CoroutineScope3 composer, int changed, int defaults) {
        CoroutineScope3.Node card = composer.emit("banner");
        card.semantics.put("kind", kind.name());
        composer.push(card);
        try {
            TextComposables.text(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
            // A null subtitle or a null onAction leaves out that line or the button, so a banner
            // can consist of its title alone.
            if (subtitle != null) {
                TextComposables.text(subtitle, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131070);
            }
            if (onAction != null) {
                // The button's label is the subscribe string, whatever the kind.
                MaterialNodes.labelButton(composer, Flows.stringResource(R.string.subscription_subscribe, composer), onAction,
                        null, true);
            }
        } finally {
            composer.pop();
        }
    }
}

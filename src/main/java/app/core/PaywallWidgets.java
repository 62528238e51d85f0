/*
 * Emits the paywall's small nodes straight into the composer. Each function creates a node and
 * pushes it so the emissions that follow become its children. It then pops the node in a finally
 * block, which keeps the composer's stack balanced even when a child throws.
 */
package app.core;

import com.jalsavik.aegissole.R;

/**
 * The paywall's small pieces: a plan's selectable card (its content is {@link PaywallCardContent}), the Pro
 * card's badge and a feature line.
 */
public final class PaywallWidgets {
    private PaywallWidgets() {
    }

    /**
     * A plan's card: tapping it selects the plan (onSelect); the selected card is marked. The card shows the
     * plan's monthly prices while monthly is on, else its yearly ones.
     */
    public static void tierOption(Tier tier, boolean monthly, boolean selected, Action0 onSelect, CoroutineScope3 composer,
            int changed) {
        CoroutineScope3.Node card = composer.emit("card");
        card.onClick = onSelect;
        card.value = selected;
        // The selected flag goes into both the node's value and its semantics, so the card can be
        // found by its testTag, paywall.tier. followed by the tier's key, and checked for
        // selection.
        card.semantics.put("selected", selected);
        card.semantics.put("testTag", "paywall.tier." + tier.key);
        composer.push(card);
        try {
            // The content takes the inverse of monthly, so monthly true passes false.
            new PaywallCardContent(!monthly, tier).invoke(composer, 0);
        } finally {
            composer.pop();
        }
    }

    /** The badge beside the Pro card's title. */
    public static void proBadge(int changed, CoroutineScope3 composer) {
        CoroutineScope3.Node badge = composer.emit("badge");
        composer.push(badge);
        try {
            TextComposables.text(Flows.stringResource(R.string.paywall_pro_badge, composer), null, 0L, 0L, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } finally {
            composer.pop();
        }
    }

    /** One line of a plan's features. */
    public static void featureRow(String feature, CoroutineScope3 composer, int changed) {
        // Emits plain text with no wrapping node.
        TextComposables.text(feature, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
    }
}

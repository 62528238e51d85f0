package app.core;

/**
 * Stand-in for material Switch under this name (toggle). tierOption, the paywall's plan card, is the app's own
 * (PaywallWidgets.tierOption); the shrinker merged it into this class, so it is reached here.
 */
public final class Toggles {
    private Toggles() {
    }

    /** A switch node: its value is the checked state, a value change calls the handler. */
    public static void toggle(boolean checked, Object onCheckedChange, Object composer, int changed) {
        CoroutineScope3.Node node = MaterialNodes.composer(composer).emit("switch");
        node.value = checked;
        node.onValueChange = MaterialNodes.change(onCheckedChange);
        node.enabled = onCheckedChange != null;
    }

    /** The paywall's plan card (the app's PaywallWidgets.tierOption). */
    public static void tierOption(Tier tier, boolean monthly, boolean selected, Action0 onSelect, Object composer, int changed) {
        PaywallWidgets.tierOption(tier, monthly, selected, onSelect, MaterialNodes.composer(composer), changed);
    }
}

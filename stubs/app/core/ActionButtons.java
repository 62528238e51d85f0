package app.core;

/** Stand-in for a labelled button composable (label, enabled, modifier, click) under this name. */
public final class ActionButtons {
    private ActionButtons() {
    }

    public static void button(String label, boolean enabled, Object modifier, Object onClick, Object composer,
            int changed) {
        MaterialNodes.labelButton(MaterialNodes.composer(composer), label, onClick, modifier, enabled);
    }
}

package app.core;

/** Stand-in for material Switch under this name (toggle). The app's tierOption is not here. */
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
}

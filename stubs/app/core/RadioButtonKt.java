package app.core;

/**
 * Stand-in for a selectable radio row under this name: a button node whose value is whether it is
 * selected, with its content as children.
 */
public final class RadioButtonKt {
    private RadioButtonKt() {
    }

    public static void RadioButton(Object onClick, Object modifier, boolean selected, Object content, Object composer,
            int changed, int defaults) {
        CoroutineScope3.Node node = MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier, true,
                content);
        node.value = MaterialNodes.given(defaults, 2) && selected;
    }
}

package app.core;

/**
 * Stand-in: Material's OutlinedTextField under its shrunk holder's name: a text-field node holding the value, its
 * change handler, whether it is enabled, and its label (or placeholder, which then names it); nothing is drawn.
 */
public final class Gi0 {
    private Gi0() {
    }

    public static void a(String value, Object onValueChange, Object modifier, boolean enabled, Object textStyle, Object label,
            Object placeholder, Object keyboardOptions, Object keyboardActions, Object visualTransformation, boolean singleLine,
            int maxLines, int minLines, Object interactionSource, Object shape, Object composer, int changed, int changed1,
            int defaults) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        CoroutineScope3.Node node = c.emit("textField");
        CoroutineScope3.applyModifier(node, modifier);
        node.value = value;
        node.enabled = enabled;
        // singleLine, maxLines, minLines, keyboardOptions, keyboardActions and
        // visualTransformation are ignored here, while Material's field applies them, e.g. masking
        // text under a password transformation.
        node.onValueChange = MaterialNodes.change(onValueChange);
        // The label, or else the placeholder, is composed under the field and names it.
        Object shownLabel = label != null ? label : placeholder;
        if (shownLabel != null) {
            c.push(node);
            try {
                MaterialNodes.content(shownLabel, c);
            } finally {
                c.pop();
            }
            node.semantics.put("label", MaterialNodes.textOf(node));
        }
    }
}

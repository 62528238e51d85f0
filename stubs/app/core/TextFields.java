package app.core;

/**
 * Stand-in for material's OutlinedTextField: a text-field node holding its label and value (a password
 * field shows its value masked); a typed value calls the value-change handler, and the field is disabled
 * without one or when not enabled.
 */
public final class TextFields {
    private TextFields() {
    }

    public static void outlinedTextField(String value, Object onValueChange, String label, String placeholder,
            boolean isPassword, boolean enabled, Object composer) {
        CoroutineScope3.Node node = MaterialNodes.composer(composer).emit("textfield");
        node.text = label;
        node.value = isPassword ? "\u2022".repeat(value.length()) : value;
        if (value.isEmpty() && placeholder != null) {
            node.semantics.put("placeholder", placeholder);
        }
        node.onValueChange = MaterialNodes.change(onValueChange);
        node.enabled = enabled && onValueChange != null;
    }
}

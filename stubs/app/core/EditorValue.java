package app.core;

/** Stand-in: Compose's TextFieldValue (text, selection as a packed TextRange). */
public final class EditorValue {
    public final String text;
    public final long selection;

    public EditorValue(String text, long selection) {
        this.text = text;
        // The selection is kept as given, whereas Compose's TextFieldValue clamps it to the text's
        // length.
        this.selection = selection;
    }

    /** copy(text, selection) with the data-class mask: a set bit keeps this value's field. */
    public static EditorValue copy(EditorValue value, String text, long selection, int mask) {
        return new EditorValue((mask & 1) != 0 ? value.text : text, (mask & 2) != 0 ? value.selection : selection);
    }
}

package app.core;

/** Stand-in: Compose text field's TextFieldPreparedSelection (the text and selection a command edits). */
public final class SelectionEditor {
    public String text;
    public long selection;

    public SelectionEditor(EditorValue value, OffsetMapper offsetMapper, TextLayoutSnapshot layout, PreparedSelectionState state) {
        // Keeps text and selection only; the other arguments go unused.
        this.text = value.text;
        this.selection = value.selection;
    }
}

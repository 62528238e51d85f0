package app.core;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Stand-in: Compose text field's TextFieldKeyInput (its state, value and callbacks); nothing builds one here. */
public final class TextFieldKeyHandler {
    public final DeadKeyCombiner deadKeyCombiner = new DeadKeyCombiner();
    public final PreparedSelectionState preparedSelectionState = new PreparedSelectionState();
    public final KeyMapping keyMapping = KeyMappings.platform;
    public final TextState textState = new TextState();
    public final OffsetMapper offsetMapper = OffsetMapper.IDENTITY;
    public boolean editable;
    public EditorValue value;
    public Function1 onValueChange;
    public UndoTracker undoTracker;

    /** Applies edit commands to the field (no editing buffer here). */
    public void apply(List commands) {
    }

    /** The field's layout holder. */
    public static final class TextState {
        public TextLayoutSnapshot snapshot() {
            return new TextLayoutSnapshot();
        }
    }
}

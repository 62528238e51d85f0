package app.core;

/** Stand-in for material3's SheetState under another name the callers give it. */
public class ModalSheetState extends SheetState {
    public ModalSheetState(boolean skipPartiallyExpanded) {
        super(skipPartiallyExpanded);
    }
}

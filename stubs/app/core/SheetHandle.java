package app.core;

/** Stand-in for material3's SheetState under another name the callers give it. */
public class SheetHandle extends SheetState {
    public SheetHandle(boolean skipPartiallyExpanded) {
        super(skipPartiallyExpanded);
    }
}

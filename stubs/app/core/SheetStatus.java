package app.core;

/** Stand-in for material3's SheetState under another name the callers give it. */
public class SheetStatus extends SheetState {
    public SheetStatus(boolean skipPartiallyExpanded) {
        super(skipPartiallyExpanded);
    }
}

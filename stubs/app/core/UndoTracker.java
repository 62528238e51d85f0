package app.core;

/** Stand-in: Compose text field's undo manager (forceNextSnapshot). */
public final class UndoTracker {
    public boolean forceSnapshot;
}

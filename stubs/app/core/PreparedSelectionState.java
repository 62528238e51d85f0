package app.core;

/** Stand-in: Compose text field's TextPreparedSelectionState (the remembered x for vertical moves). */
public final class PreparedSelectionState {
    public Float cachedX;
}

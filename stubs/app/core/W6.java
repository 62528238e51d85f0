package app.core;

/** Stand-in: the shrunk name of ComposeUiNode's SetCompositeKeyHash setter; NodeOperation implements it. */
public interface W6 {
}

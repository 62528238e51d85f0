package app.core;

/** Stand-in: one of the callers' names for a ComposeUiNode setter (Function2 of node and value); NodeOperation implements it. */
public interface Box5 extends GroupAnchor {
}

package app.core;

/** Stand-in: the shrunk name of a ComposeUiNode setter (Function2 of node and value); NodeOperation implements it. */
public interface iv {
}

package app.core;

/** Stand-in: a name the callers give a ComposeUiNode setter (see NodeSetter and NodeOperation). */
public interface GroupAnchor {
}

package app.core;

/** Stand-in: ComposeUiNode.Companion (it holds the node constructor) under the callers' name; callers only touch it. */
public final class ComposeNode {
    public static final NodeOperation Companion = NodeOperation.CONSTRUCTOR;

    private ComposeNode() {
    }
}

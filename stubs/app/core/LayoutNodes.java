package app.core;

/** Stand-in: LayoutNode.Companion (it holds the node constructor); callers only touch it. */
public final class LayoutNodes {
    public static final NodeOperation Companion = NodeOperation.CONSTRUCTOR;

    private LayoutNodes() {
    }
}

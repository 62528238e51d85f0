package app.core;

/** Stand-in: ComposeUiNode.Companion (it holds the node constructor); callers only touch it. */
public final class NodeOpsHolder {
    /**
     * COMPANION is the constructor operation itself, not an object holding the setters as in
     * Compose.
     */
    public static final NodeOperation COMPANION = NodeOperation.CONSTRUCTOR;

    private NodeOpsHolder() {
    }
}

package app.core;

/** Stand-in: ComposeUiNode.Companion (it holds the node constructor) under the callers' name; callers only touch it. */
public final class NodeCompanion {
    public static final NodeOperation INSTANCE = NodeOperation.CONSTRUCTOR;

    private NodeCompanion() {
    }
}

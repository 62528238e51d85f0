package app.core;

/** Stand-in: ComposeUiNode.Companion (it holds the node constructor) under the callers' name; callers only touch it. */
public final class NodeDescriptor {
    public static final NodeOperation INSTANCE = NodeOperation.CONSTRUCTOR;

    private NodeDescriptor() {
    }
}

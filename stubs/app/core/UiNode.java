package app.core;

/** Stand-in: LayoutNode's companion (it holds the node constructor); the stand-in's nodes are CoroutineScope3.Node. */
public class UiNode {
    public static final NodeOperation COMPANION = NodeOperation.CONSTRUCTOR;
}

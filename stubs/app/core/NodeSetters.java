package app.core;

/** Stand-in: ComposeUiNode's constructor and node setters under the callers' names for them (see NodeOperation). */
public final class NodeSetters {
    public static final NodeOperation CONSTRUCTOR = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation SET_MEASURE_POLICY = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation SET_LOCALS = NodeOperation.LOCALS;
    public static final NodeOperation SET_KEY_HASH = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation SET_MODIFIER = NodeOperation.MODIFIER;
    public static final NodeOperation b = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation e = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation d = NodeOperation.LOCALS;
    public static final NodeOperation f = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation c = NodeOperation.MODIFIER;

    private NodeSetters() {
    }
}

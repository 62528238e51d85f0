package app.core;

/** Stand-in: ComposeUiNode's constructor and node setters under the callers' names for them (see NodeOperation). */
public final class NodeOps {
    public static final NodeOperation setModifier = NodeOperation.MODIFIER;
    public static final NodeOperation CONSTRUCTOR = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation SET_MODIFIER = NodeOperation.MODIFIER;
    public static final NodeOperation setMeasurePolicy = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation SET_MEASURE_POLICY = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation SET_LOCALS = NodeOperation.LOCALS;
    public static final NodeOperation SET_KEY_HASH = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation setCompositeKeyHash = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation create = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation setLocals = NodeOperation.LOCALS;
    public static final NodeOperation Constructor = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation SetMeasurePolicy = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation SetDensity = NodeOperation.LOCALS;
    public static final NodeOperation SetBlock = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation SetModifier = NodeOperation.MODIFIER;
    public static final NodeOperation factory = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation setKeyHash = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation setLocalMap = NodeOperation.LOCALS;
    public static final NodeOperation setLocalScope = NodeOperation.LOCALS;
    public static final NodeOperation SET_DENSITY = NodeOperation.LOCALS;
    public static final NodeOperation SET_COMPOSITE_KEY = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation SET_POLICY = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation setPolicy = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation nodeConstructor = NodeOperation.CONSTRUCTOR;

    private NodeOps() {
    }
}

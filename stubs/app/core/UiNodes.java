package app.core;

/** Stand-in: ComposeUiNode's constructor and node setters under the callers' names for them (see NodeOperation). */
public final class UiNodes {
    public static final NodeOperation constructor = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation setMeasurePolicy = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation setLocalMap = NodeOperation.LOCALS;
    public static final NodeOperation setCompositeKeyHash = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation setModifier = NodeOperation.MODIFIER;

    private UiNodes() {
    }
}

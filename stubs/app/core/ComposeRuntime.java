package app.core;

/** Stand-in: ComposeUiNode's constructor and node setters under the callers' names for them (see NodeOperation). */
public final class ComposeRuntime {
    public static final NodeOperation nodeConstructor = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation setMeasurePolicy = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation setLocalMap = NodeOperation.LOCALS;
    public static final NodeOperation setKeyHash = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation setModifier = NodeOperation.MODIFIER;

    private ComposeRuntime() {
    }
}

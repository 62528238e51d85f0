package app.core;

/** Stand-in: ComposeUiNode's constructor and node setters under the callers' names for them (see NodeOperation). */
public final class UiNodeOps {
    public static final NodeOperation CONSTRUCTOR = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation SET_MEASURE_POLICY = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation SET_KEY_HASH = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation SET_MODIFIER = NodeOperation.MODIFIER;
    public static final NodeOperation SET_LOCALS = NodeOperation.LOCALS;
    public static final NodeOperation SET_LOCAL_MAP = NodeOperation.LOCALS;
    public static final NodeOperation constructor = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation setMeasurePolicy = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation setLocalMap = NodeOperation.LOCALS;
    public static final NodeOperation setCompositeKeyHash = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation setModifier = NodeOperation.MODIFIER;

    private UiNodeOps() {
    }

    /** SettingsComposable's name for the locals setter. */
    public static final NodeOperation setDensity = NodeOperation.LOCALS;
}

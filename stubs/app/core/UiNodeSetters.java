package app.core;

/** Stand-in: ComposeUiNode's constructor and node setters under the callers' names for them (see NodeOperation). */
public final class UiNodeSetters {
    public static final NodeOperation CONSTRUCTOR = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation SET_MEASURE_POLICY = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation SET_LOCAL_SCOPE = NodeOperation.LOCALS;
    public static final NodeOperation SET_COMPOSITE_KEY = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation SET_MODIFIER = NodeOperation.MODIFIER;

    private UiNodeSetters() {
    }
}

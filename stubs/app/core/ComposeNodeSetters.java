package app.core;

/** Stand-in: ComposeUiNode's constructor and node setters under the callers' names for them (see NodeOperation). */
public final class ComposeNodeSetters {
    public static final NodeOperation Constructor = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation SetMeasurePolicy = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation SetDensity = NodeOperation.LOCALS;
    public static final NodeOperation SetBlock = NodeOperation.COMPOSITE_KEY_HASH;
    public static final NodeOperation SetModifier = NodeOperation.MODIFIER;

    private ComposeNodeSetters() {
    }
}

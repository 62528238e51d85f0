package app.core;

/** Stand-in: ComposeUiNode's constructor (b) and setters (c modifier, d locals, e measure policy, f key hash) under their shrunk names (see NodeSetters). */
public final class jv {
    public static final NodeOperation b = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation c = NodeOperation.MODIFIER;
    public static final NodeOperation d = NodeOperation.LOCALS;
    public static final NodeOperation e = NodeOperation.MEASURE_POLICY;
    public static final NodeOperation f = NodeOperation.COMPOSITE_KEY_HASH;

    private jv() {
    }
}

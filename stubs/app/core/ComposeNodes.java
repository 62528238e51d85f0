package app.core;

/** Stand-in: ComposeUiNode's constructor and node setters under the callers' names for them (see NodeOperation). */
public final class ComposeNodes {
    public static final NodeOperation Companion = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation companion = NodeOperation.CONSTRUCTOR;
    public static final NodeOperation constructor = NodeOperation.CONSTRUCTOR;

    private ComposeNodes() {
    }
}

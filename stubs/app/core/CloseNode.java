package app.core;

/** Stand-in: Compose's PathNode.Close, the command ('Z') that closes the current subpath. */
public final class CloseNode extends PathBuilder.Command {
    public static final CloseNode INSTANCE = new CloseNode();

    private CloseNode() {
        super('Z', new float[0]);
    }
}

package app.core;

/** Stand-in: Compose's PathNode.VerticalTo, one path command ('V') as {@link PathBuilder} records it. */
public final class VerticalNode extends PathBuilder.Command {
    public VerticalNode(float y) {
        super('V', new float[] {y});
    }
}

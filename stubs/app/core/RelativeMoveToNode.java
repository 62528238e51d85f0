package app.core;

/** Stand-in: Compose's PathNode.RelativeMoveTo, one path command ('m') as {@link PathBuilder} records it. */
public final class RelativeMoveToNode extends PathBuilder.Command {
    public RelativeMoveToNode(float dx, float dy) {
        super('m', new float[] {dx, dy});
    }
}

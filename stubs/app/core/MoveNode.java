package app.core;

/** Stand-in: Compose's PathNode.MoveTo, one path command ('M') as {@link PathBuilder} records it. */
public final class MoveNode extends PathBuilder.Command {
    public MoveNode(float x, float y) {
        super('M', new float[] {x, y});
    }
}

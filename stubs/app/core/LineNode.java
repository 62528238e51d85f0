package app.core;

/** Stand-in: Compose's PathNode.LineTo, one path command ('L') as {@link PathBuilder} records it. */
public final class LineNode extends PathBuilder.Command {
    public LineNode(float x, float y) {
        super('L', new float[] {x, y});
    }
}

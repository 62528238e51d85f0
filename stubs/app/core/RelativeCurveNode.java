package app.core;

/** Stand-in: Compose's PathNode.RelativeCurveTo, one path command ('c') as {@link PathBuilder} records it. */
public final class RelativeCurveNode extends PathBuilder.Command {
    public RelativeCurveNode(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        super('c', new float[] {dx1, dy1, dx2, dy2, dx3, dy3});
    }
}

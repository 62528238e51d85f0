package app.core;

/** Stand-in: Compose's PathNode.RelativeVerticalTo, one path command ('v') as {@link PathBuilder} records it. */
public final class RelativeVerticalNode extends PathBuilder.Command {
    public RelativeVerticalNode(float dy) {
        super('v', new float[] {dy});
    }
}

package app.core;

/** Stand-in: Compose's PathNode.RelativeLineTo, one path command ('l') as {@link PathBuilder} records it. */
public final class RelativeLineNode extends PathBuilder.Command {
    public RelativeLineNode(float dx, float dy) {
        super('l', new float[] {dx, dy});
    }
}

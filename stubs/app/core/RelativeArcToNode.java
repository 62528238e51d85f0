package app.core;

/**
 * Stand-in: Compose's PathNode.RelativeArcTo, one path command ('a') as {@link PathBuilder} records it:
 * radii, rotation, the large-arc and sweep flags (1 or 0), and the end point relative to the current one.
 */
public final class RelativeArcToNode extends PathBuilder.Command {
    public RelativeArcToNode(float horizontalEllipseRadius, float verticalEllipseRadius, float theta,
            boolean isMoreThanHalf, boolean isPositiveArc, float arcStartDx, float arcStartDy) {
        super('a', new float[] {horizontalEllipseRadius, verticalEllipseRadius, theta, isMoreThanHalf ? 1f : 0f,
                isPositiveArc ? 1f : 0f, arcStartDx, arcStartDy});
    }
}

/*
 * Styling for an edge: its start and end caps, a painter, and a stroke width. Only the stroke
 * width is kept in a FloatStateHolder, seeded from the constructor argument.
 */
package app.core;

public final class EdgeStyle {
    public final EdgePainter painter;
    public final EndCap endShape;
    public final FloatStateHolder strokeWidth;
    public final StartCap startShape;

    public EdgeStyle(StartCap startShape, EndCap endShape, float strokeWidth, EdgePainter painter) {
        this.startShape = startShape;
        this.endShape = endShape;
        this.strokeWidth = new FloatStateHolder(strokeWidth);
        this.painter = painter;
    }
}

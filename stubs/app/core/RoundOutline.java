package app.core;

/** Stand-in: Compose graphics' Outline.Rounded. */
public final class RoundOutline extends ShapeOutline {
    public final RoundBounds roundBounds;

    public RoundOutline(RoundBounds roundBounds) {
        this.roundBounds = roundBounds;
    }
}

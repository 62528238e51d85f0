/*
 * Immutable holder for six theme tokens: three colors, a shape, a type token and an elevation,
 * stored in constructor order. It defines no equals, so two bundles compare by identity.
 */
package app.core;

public final class ThemeBundle {
    public final ColorToken first;
    public final ColorToken second;
    public final ShapeToken third;
    public final TypeToken fourth;
    public final ElevationToken fifth;
    public final ColorToken sixth;

    public ThemeBundle(ColorToken colorToken, ColorToken colorToken2, ShapeToken shapeToken, TypeToken typeToken, ElevationToken elevationToken, ColorToken colorToken3) {
        this.first = colorToken;
        this.second = colorToken2;
        this.third = shapeToken;
        this.fourth = typeToken;
        this.fifth = elevationToken;
        this.sixth = colorToken3;
    }
}

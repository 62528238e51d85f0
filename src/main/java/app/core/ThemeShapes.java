/*
 * Immutable set of five shapes ordered from extraSmall to extraLarge, with value equality, a
 * 31-based hash and a readable toString.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeShapes {
    public final Shape extraSmall;
    public final Shape small;
    public final Shape medium;
    public final Shape large;
    public final Shape extraLarge;

    public ThemeShapes(Shape extraSmall, Shape small, Shape medium, Shape large, Shape extraLarge) {
        this.extraSmall = extraSmall;
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.extraLarge = extraLarge;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identical references go straight to true. Otherwise each shape is compared in size
        // order, and the first mismatch returns false.
        if (this != obj) {
            if (!(obj instanceof ThemeShapes)) {
                return false;
            }
            ThemeShapes shapes = (ThemeShapes) obj;
            if (!Intrinsics.areEqual(this.extraSmall, shapes.extraSmall)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.small, shapes.small)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.medium, shapes.medium)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.large, shapes.large)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.extraLarge, shapes.extraLarge)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Expands to ((((extraSmall*31 + small)*31 + medium)*31 + large)*31 + extraLarge), so
        // swapping two shapes usually changes the hash.
        return this.extraLarge.hashCode() + ((this.large.hashCode() + ((this.medium.hashCode() + ((this.small.hashCode() + (this.extraSmall.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The output uses the name Shapes, for example "Shapes(extraSmall=a, small=b, medium=c,
        // large=d, extraLarge=e)".
        return "Shapes(extraSmall=" + this.extraSmall + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ", extraLarge=" + this.extraLarge + ")";
    }
}

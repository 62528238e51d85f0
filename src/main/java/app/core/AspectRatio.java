/*
 * Immutable integer width-by-height pair used to scale one shape against another: fitWithin
 * resizes this shape until it fits inside a target, and coverWith resizes it until it fills the
 * target, both keeping this shape's proportions. Both pick the side to pin by cross-multiplying,
 * so no division happens before the branch. Ordering compares areas, while equality and hashing
 * use the exact width and height.
 */
package app.core;

public final class AspectRatio implements Comparable {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public AspectRatio fitWithin(AspectRatio target) {
        int width;
        int height;
        // The test is this.w/this.h >= target.w/target.h, cross-multiplied: this shape is at least
        // as wide, so the target width is pinned. Example: 16x9 into 100x100 gives 1600 >= 900 and
        // a result of 100x56, since integer division truncates. The local called width ends up as
        // the result's height, and vice versa.
        if (this.width * target.height >= target.width * this.height) {
            width = (target.width * this.height) / this.width;
            height = target.width;
        } else {
            width = target.height;
            height = (target.height * this.width) / this.height;
        }
        return new AspectRatio(height, width);
    }

    public AspectRatio coverWith(AspectRatio target) {
        int width;
        int height;
        // The opposite test, so the result covers the target. Example: 16x9 over 100x100 fails
        // 1600 <= 900, so the height stays 100 and the width becomes 100*16/9 = 177.
        if (this.width * target.height <= target.width * this.height) {
            width = (target.width * this.height) / this.width;
            height = target.width;
        } else {
            width = target.height;
            height = (target.height * this.width) / this.height;
        }
        return new AspectRatio(height, width);
    }

    @Override
    public int compareTo(Object other) {
        AspectRatio o = (AspectRatio) other;
        int area1 = height * width;
        int area2 = o.height * o.width;
        if (area2 < area1) {
            return 1;
        }
        return area2 > area1 ? -1 : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && AspectRatio.class == obj.getClass()) {
            AspectRatio aspectRatio = (AspectRatio) obj;
            return width == aspectRatio.width && height == aspectRatio.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (width * 31) + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}

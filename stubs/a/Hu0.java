package a;

/** Stand-in: Compose's Rect (left, top, right, bottom in pixels) under its shrunk name. */
public final class Hu0 {
    public final float a;
    public final float b;
    public final float c;
    public final float d;

    public Hu0(float left, float top, float right, float bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }
}

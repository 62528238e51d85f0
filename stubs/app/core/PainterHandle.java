package app.core;

/** Stand-in: a Painter loaded from a drawable resource: its id and resource name; nothing is drawn. */
public final class PainterHandle {
    public final int resId;
    public final String name;

    public PainterHandle(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PainterHandle && ((PainterHandle) other).resId == resId;
    }

    @Override
    public int hashCode() {
        return resId;
    }

    @Override
    public String toString() {
        return "painter(" + (name != null ? name : "0x" + Integer.toHexString(resId)) + ")";
    }
}

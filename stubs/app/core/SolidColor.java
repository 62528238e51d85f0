package app.core;

/** Stand-in: Compose's SolidColor brush, one colour (callers also name it SolidFill and SolidBrush). */
public class SolidColor implements FillPaint {
    public final long value;

    public SolidColor(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SolidColor && ((SolidColor) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}

package app.core;

/** Stand-in: Compose's SolidColor brush under another name (see {@link SolidColor}). */
public final class SolidBrush extends SolidColor {
    public SolidBrush(long value) {
        super(value);
    }
}

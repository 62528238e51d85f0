package app.core;

/** Stand-in: Compose's SolidColor brush under another name (see {@link SolidColor}). */
public final class SolidFill extends SolidColor {
    public SolidFill(long value) {
        super(value);
    }
}

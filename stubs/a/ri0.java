package a;

/** Stand-in: Compose's rectangular Outline under its shrunk name; kept as a value, never drawn. */
public final class ri0 extends ti0 {
    public final Hu0 a;

    public ri0(Hu0 rect) {
        this.a = rect;
    }
}

package a;

/** Stand-in: Play services' certificate read from a package signature, under its shrunk name. */
public final class c91 extends Z81 {
    public c91(byte[] bytes) {
        super(bytes);
    }
}

package a;

/** Stand-in: a Firebase component wrapping a module (i8) under its shrunk name. */
public final class OC {
    public final i8 a;

    public OC(i8 module) {
        this.a = module;
    }
}

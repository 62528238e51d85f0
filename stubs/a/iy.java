package a;

/** Stand-in: Compose's draw-cache parameters (density, size, layout direction) under its shrunk name. */
public interface iy {
    /** The density. */
    jE b();

    /** The size, two floats packed into a long. */
    long d();

    M20 getLayoutDirection();
}

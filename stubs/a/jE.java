package a;

/** Stand-in: Compose's Density under its shrunk name. */
public interface jE {
    /** dp to pixels. */
    float h(float dp);
}

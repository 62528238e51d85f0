package a;

/** Stand-in: Compose's Arrangement.Horizontal under its shrunk name. */
public interface Hy {
    /** Writes into positions where each child of the given sizes starts within totalSize. */
    void m(jE density, int totalSize, int[] sizes, M20 layoutDirection, int[] positions);
}

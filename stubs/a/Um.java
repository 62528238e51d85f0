package a;

/** Stand-in: a Compose Shape under its shrunk name: the outline for a size, direction and density. */
public interface Um {
    ti0 e(long size, M20 layoutDirection, jE density);
}

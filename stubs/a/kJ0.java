package a;

/** Stand-in: a Compose text boundary function under its shrunk name: the range around an offset. */
public interface kJ0 {
    /** The range (start and end packed as a text range) around offset in source's text. */
    long i(vr source, int offset);
}

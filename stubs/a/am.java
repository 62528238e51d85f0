package a;

/** Stand-in: a one-argument library function under its shrunk name. */
public interface am {
    Object l(Object value);
}

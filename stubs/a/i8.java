package a;

/** Stand-in: a Firebase module object under its shrunk name; only passed on to OC. */
public class i8 {
}

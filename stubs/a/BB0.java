package a;

/** Stand-in: the library type ServerSelector.l casts its argument to, under its shrunk name. */
public class BB0 {
}

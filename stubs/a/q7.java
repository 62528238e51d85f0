package a;

/** Stand-in: a library helper object under its shrunk name; only built. */
public final class q7 {
}

package a;

/** Stand-in: a library's empty state object under its shrunk name; only built. */
public final class P51 {
}

package a;

/** Stand-in: Compose's Outline under its shrunk name; kept as a value, never drawn. */
public abstract class ti0 {
}

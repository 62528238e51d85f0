package app.core;

/** Stand-in: KFunction under its shrunk name (a function reference the composer remembers). */
public interface MR {
}

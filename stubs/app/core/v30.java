package app.core;

/** Stand-in: LazyItemScope under its shrunk name (a lazy list item's scope). */
public interface v30 {
}

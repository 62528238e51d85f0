package app.core;

/** Stand-in: a value computed once, on first read (kotlin.Lazy's getValue). */
public interface LazyValue {
    Object getValue();
}

package app.core;

/** Stand-in: a name callers give a text style; every style is a {@link TextStyle}. */
public interface TextStyleValue {
}

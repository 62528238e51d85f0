package app.core;

/** Stand-in: ColumnScope under the name the bottom sheets give their content's scope. */
public interface Ss {
}

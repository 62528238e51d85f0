package app.core;

/** Stand-in: Compose PaddingValues as a scaffold hands it to its content; {@link Insets} is one. */
public interface InnerPadding {
}

package app.core;

/** Stand-in: Compose PaddingValues under the name the points screen gives it ({@link Insets} is one). */
public interface ContentPadding extends InnerPadding {
}

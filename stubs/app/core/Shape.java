package app.core;

/** Stand-in: Compose's Shape, the type the theme's shapes (ThemeShapes) are held as; CornerShape is one. */
public interface Shape {
}

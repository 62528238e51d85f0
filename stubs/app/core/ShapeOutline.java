package app.core;

/** Stand-in: Compose graphics' Outline (a shape's outline: a rectangle, a rounded rectangle or a path). */
public abstract class ShapeOutline {
}

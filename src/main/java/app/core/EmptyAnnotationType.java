package app.core;

/** The member-less annotation type whose one shared instance is EmptyAnnotation. */
public @interface EmptyAnnotationType {
}

package app.core;

/** Stand-in: Compose's LinkAnnotation, an annotation that makes its range of text a link. */
public abstract class LinkItem {
}

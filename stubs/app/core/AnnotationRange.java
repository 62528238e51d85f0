package app.core;

/**
 * Stand-in: Compose's AnnotatedString.Range: an annotation ({@code item}) over the characters from
 * {@code b} (inclusive) to {@code c} (exclusive).
 */
public final class AnnotationRange {
    public final Object item;
    public final int b;
    public final int c;

    public AnnotationRange(Object item, int start, int end) {
        this.item = item;
        this.b = start;
        this.c = end;
    }
}

package app.core;

import java.util.List;

/**
 * Stand-in: Compose's AnnotatedString: the text ({@code f}) and the annotations laid over ranges
 * of it ({@code e}, AnnotationRange items; null when there are none).
 */
public final class AnnotatedText {
    public final String f;
    public final List e;

    public AnnotatedText(String text, List annotations) {
        this.f = text;
        this.e = annotations;
    }
}

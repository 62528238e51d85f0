/*
 * Seven span kinds; ordinal() follows the declaration order, starting at Paragraph.
 */
package app.core;

public enum SpanKind {
    Paragraph,
    Span,
    VerbatimTts,
    Url,
    Link,
    Clickable,
    String;
}

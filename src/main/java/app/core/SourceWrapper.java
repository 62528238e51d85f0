/*
 * Visitable holder exposing one ContentSource through its final field.
 */
package app.core;

public final class SourceWrapper implements Visitable {
    public final ContentSource source;

    public SourceWrapper(ContentSource contentSource) {
        this.source = contentSource;
    }
}

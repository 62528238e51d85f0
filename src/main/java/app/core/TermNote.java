/*
 * Immutable record of one link match: the two offsets into the source text and the URL string,
 * each set once by the constructor.
 */
package app.core;

/** A web link found in a text: its start and end offsets in the text and the https URL itself. */
public final class TermNote {
    public final int start;
    public final int end;
    public final String url;

    public TermNote(int start, int end, String url) {
        this.start = start;
        this.end = end;
        this.url = url;
    }
}

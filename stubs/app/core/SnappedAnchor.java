package app.core;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in: the selection code's lazy snapped anchor: the dragged handle goes to the edge of the word
 * under its offset that widens the selection (the word's start for an uncrossed start handle or a
 * crossed end handle, its end otherwise). The other handle's offset and the current line are kept
 * as the caller passes them; the snap reads only the word under the offset.
 */
public final class SnappedAnchor implements Function0 {
    private final SelectableText selection;
    private final int offset;
    private final int otherOffset;
    private final SessionResult layout;
    private final Lazy currentLine;

    public SnappedAnchor(SelectableText selection, int offset, int otherOffset, SessionResult layout, Lazy currentLine) {
        this.selection = selection;
        this.offset = offset;
        this.otherOffset = otherOffset;
        this.layout = layout;
        this.currentLine = currentLine;
    }

    @Override
    public Object invoke() {
        long word = selection.layout.wordBoundary(offset);
        boolean crossed = layout.crossStatus() == CrossingState.CROSSED;
        int snapped = layout.isStartHandle ^ crossed ? (int) (word >> 32) : (int) (word & 0xffffffffL);
        return selection.anchorAt(snapped);
    }
}

package app.core;

/**
 * Stand-in: Compose's SelectionLayout under the callers' name, for one selectable text: which handle
 * is dragged and the selection info; the cross status follows from its raw offsets.
 */
public final class SessionResult {
    public final boolean isStartHandle;
    public final Object info;

    public SessionResult(boolean isStartHandle, SelectableText info) {
        this.isStartHandle = isStartHandle;
        this.info = info;
    }

    public CrossingState crossStatus() {
        SelectableText text = (SelectableText) info;
        if (text.rawStartOffset < text.rawEndOffset) {
            return CrossingState.NOT_CROSSED;
        }
        return text.rawStartOffset > text.rawEndOffset ? CrossingState.CROSSED : CrossingState.COLLAPSED;
    }
}

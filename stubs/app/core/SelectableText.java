package app.core;

/**
 * Stand-in: Compose's SelectableInfo under the callers' name: one selectable text's id, the raw
 * start and end offsets of the selection in it, the offset before the current drag (-1 for none)
 * and its layout.
 */
public final class SelectableText {
    /**
     * Compose's SelectableInfo also holds a slot index, which this stub lacks.
     */
    public final long selectableId;
    public final int rawStartOffset;
    public final int rawEndOffset;
    public final int rawPreviousOffset;
    public final LayoutResult layout;

    public SelectableText(long selectableId, int rawStartOffset, int rawEndOffset, int rawPreviousOffset, LayoutResult layout) {
        this.selectableId = selectableId;
        this.rawStartOffset = rawStartOffset;
        this.rawEndOffset = rawEndOffset;
        this.rawPreviousOffset = rawPreviousOffset;
        this.layout = layout;
    }

    /** An anchor at offset in this text, with the direction there. */
    public AnchorInfo anchorAt(int offset) {
        return new AnchorInfo(layout.directionAt(offset), offset, selectableId);
    }
}

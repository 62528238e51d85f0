package app.core;

import kotlin.jvm.internal.Lambda;

/**
 * Maps a text offset to the end of its line range, clamped to the line held in the state, and
 * picks the end that moves relative to the previous offset.
 */
public final class ScrollIndexProvider extends Lambda implements Clock3 {
    public final LayoutSource layoutSource;
    public final int offset;
    public final int previousOffset;
    public final SelectionLayout selectionLayout;
    public final Object lineState;

    public ScrollIndexProvider(LayoutSource layoutSource, int i, int i2, SelectionLayout selectionLayout, StateHolder stateHolder) {
        super(0);
        this.layoutSource = layoutSource;
        this.offset = i;
        this.previousOffset = i2;
        this.selectionLayout = selectionLayout;
        this.lineState = stateHolder;
    }

    @Override
    public final Object now() {
        Object obj2 = this.lineState;
        // The state value is a line index and may be at or past the line count, so it is clamped
        // to the last line below.
        int iIntValue = ((Number) ((StateHolder) obj2).getValue()).intValue();
        SelectionLayout selectionLayout = this.selectionLayout;
        boolean z = selectionLayout.crossing() == CrossState.CROSSED;
        LayoutSource layoutSource = this.layoutSource;
        int i = this.offset;
        TextLayout textLayout = (TextLayout) layoutSource.layout;
        long jLineRangeOf = textLayout.lineRangeOf(i);
        int i2 = SelectionUtil.defaultRange;
        // The packed range keeps the start in the upper 32 bits and the end in the lower 32 bits.
        int i3 = (int) (jLineRangeOf >> 32);
        LineIndex lineIndex = textLayout.lineIndex;
        // Clamp both range ends to the line that the state currently points at.
        if (lineIndex.lineOf(i3) != iIntValue) {
            i3 = iIntValue >= lineIndex.lineCount ? textLayout.offsetOf(lineIndex.lineCount - 1) : textLayout.offsetOf(iIntValue);
        }
        int i4 = (int) (jLineRangeOf & 4294967295L);
        if (lineIndex.lineOf(i4) != iIntValue) {
            i4 = iIntValue >= lineIndex.lineCount ? lineIndex.endOf(lineIndex.lineCount - 1, false) : lineIndex.endOf(iIntValue, false);
        }
        int iIntValue2 = this.previousOffset;
        // If one end equals the previous offset, the other end is picked so the result always
        // differs from it.
        if (i3 == iIntValue2) {
            return layoutSource.pick(i4);
        }
        if (i4 == iIntValue2) {
            return layoutSource.pick(i3);
        }
        // Crossing flips which handle is treated as the start, so the XOR picks the start or end
        // side.
        return layoutSource.pick(z ^ selectionLayout.isStartHandle ? i > i4 ? i4 : i3 : i >= i3 ? i4 : i3);
    }
}

package app.core;

import kotlin.jvm.functions.Function0;

/** Stand-in: the selection code's lazy "line of the dragged offset" in its layout. */
public final class OffsetLine implements Function0 {
    private final SelectableText selection;
    private final int offset;

    public OffsetLine(SelectableText selection, int offset) {
        this.selection = selection;
        this.offset = offset;
    }

    @Override
    public Object invoke() {
        return selection.layout.paragraphs.lineForOffset(offset);
    }
}

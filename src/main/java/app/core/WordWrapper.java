/*
 * Moves a slot reader forward to a target group and stores a width count into an IntRef taken from
 * parameters. It first resolves the target index from a Key, requires the reader to be before that
 * index and drops entries until in range. It then measures from the nearest break group above the
 * cursor up to the reader's position. Finally it advances to the target, emitting nodes for
 * flagged groups.
 */
package app.core;

public final class WordWrapper extends WrapStrategy {
    public static final WordWrapper INSTANCE = new WordWrapper(0, 2, 1);

    @Override
    public void apply(Args parameters, Sink consumer, SlotTable slotReader, Hint anchor) {
        IntRef limitRef = (IntRef) parameters.get(0);
        int target = slotReader.lookupIndex((Key) parameters.get(1));
        // The reader must start before the target; reaching or passing it leads to
        // Preconditions.check.
        boolean atTarget = slotReader.size < target;
        if (!atTarget) {
            Preconditions.check("Check failed");
        }
        DispatcherProvider2.dropUntilInRange(slotReader, consumer, target);
        int limitEnd = slotReader.size;
        int cursor = slotReader.cursor;

        // Walk up the parents to the nearest group for which isBreakAt holds.
        while (cursor >= 0 && !slotReader.isBreakAt(cursor)) {
            cursor = slotReader.nextIndex(slotReader.data, cursor);
        }

        // Sum the widths of the groups between that ancestor and the current position.
        int cursorEnd = cursor + 1;
        int width = 0;
        while (cursorEnd < limitEnd) {
            if (slotReader.isNested(limitEnd, cursorEnd)) {
                if (slotReader.isBreakAt(cursorEnd)) {
                    width = 0;
                }
                cursorEnd++;
            } else {
                // A break group counts as 1; any other group adds the low 26 bits of its record's
                // second int, and the cursor then skips the whole group.
                width += slotReader.isBreakAt(cursorEnd) ? 1 : slotReader.data[slotReader.dataIndex(cursorEnd) * 5 + 1] & 0x3FFFFFF;
                cursorEnd += slotReader.skipLength(cursorEnd);
            }
        }

        int cursorCount;
        while (true) {
            cursorCount = slotReader.size;
            if (cursorCount >= target) {
                break;
            }
            if (slotReader.isNested(target, cursorCount)) {
                int groupEnd = slotReader.size;
                // A group with this flag bit emits its node and resets the count to 0, so the
                // stored width covers only what follows the last emitted node.
                if (groupEnd < slotReader.limit && (slotReader.data[slotReader.dataIndex(groupEnd) * 5 + 1] & 0x40000000) != 0) {
                    consumer.emit(slotReader.nodeAt(slotReader.size));
                    width = 0;
                }
                slotReader.advance();
            } else {
                width += slotReader.readWidth();
            }
        }
        if (cursorCount != target) {
            Preconditions.check("Check failed");
        }
        limitRef.value = width;
    }

    public WordWrapper(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}

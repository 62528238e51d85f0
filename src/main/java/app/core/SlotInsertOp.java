/*
 * Slot operation that appends one value as a new slot right after the slots of the group named by
 * an anchor. The write cursor is moved there and then restored. A value that is an ObserverHolder
 * is also recorded with the change recorder.
 */
package app.core;

public final class SlotInsertOp extends SlotOperation {
    public static final SlotInsertOp DEFAULT = new SlotInsertOp(0, 2, 1);

    @Override // app.core.SlotOperation
    public final void insertSlot(OperationArgs slotReader, TreeApplier applier, GroupSlotWriter slotWriter, ChangeRecorder changeRecorder) {
        SlotAnchor anchor = (SlotAnchor) slotReader.get(0);
        Object obj = slotReader.get(1);
        if (obj instanceof ObserverHolder) {
            ObserverHolder holder = (ObserverHolder) obj;
            changeRecorder.observers.record(holder);
        }
        if (slotWriter.insertCount != 0) {
            // Appending is refused while the writer is in the middle of an insert.
            ComposerChecks.fail("Can only append a slot if not current inserting");
        }
        int i = slotWriter.currentGroup;
        int i2 = slotWriter.currentEnd;
        int anchorOf = slotWriter.anchorOf(anchor);
        int slotPositionAfterGroup = slotWriter.findSlot(slotWriter.groups, slotWriter.indexOf(anchorOf + 1));
        slotWriter.currentGroup = slotPositionAfterGroup;
        slotWriter.currentEnd = slotPositionAfterGroup;
        slotWriter.insertGroup(1, anchorOf);
        // Cursors at or after the new slot shift by one. With a saved cursor of 5 and a new slot
        // at 3, currentGroup becomes 6 and currentEnd grows by one; a saved cursor of 2 stays
        // unchanged.
        if (i >= slotPositionAfterGroup) {
            i++;
            i2++;
        }
        // The value is written into the slot that insertGroup has just opened.
        slotWriter.slots[slotPositionAfterGroup] = obj;
        slotWriter.currentGroup = i;
        slotWriter.currentEnd = i2;
    }

    public SlotInsertOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}

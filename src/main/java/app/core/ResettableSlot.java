/*
 * Rewinds a slot-table writer to its start; the shared defaultConfig instance is built with the
 * arguments 0, 0, 3.
 */
package app.core;

public final class ResettableSlot extends SlotOperation {
   public static final ResettableSlot defaultConfig = new ResettableSlot(0, 0, 3);

   public ResettableSlot(int ints, int objects, int mask) {
      super(ints, objects, mask);
   }

   @Override
   public final void execute(ChangeTarget target, ArgumentSource arguments, SlotTableWriter writer, ChangeListener listener) {
      // A reset is refused through RuntimeChecks.fail while an insert is in progress.
      if (writer.insertCount != 0) {
         RuntimeChecks.fail("Cannot reset when inserting");
      }

      writer.prepareForReset();
      writer.currentGroup = 0;
      // The group range spans the whole capacity minus the group gap, while the slot range is
      // emptied.
      writer.currentGroupEnd = writer.capacity() - writer.groupGapLength;
      writer.currentSlot = 0;
      writer.currentSlotEnd = 0;
      writer.nodeCount = 0;
   }
}

/*
 * A SlotBase that renders by reading slot 0 of the table as Coordinates and writing the slot
 * writer's allocation for them.
 */
package app.core;

public final class SlotRenderer extends SlotBase {
    public static final SlotRenderer DEFAULT = new SlotRenderer(0, 1, 1);

    public SlotRenderer(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // app.core.SlotBase
    public final void render(SlotTable slotTable, LayoutContext layoutContext, SlotWriter slotWriter, MeasureScope measureScope) {
        // Slot 0 must hold Coordinates; any other type throws ClassCastException.
        Coordinates coordinates = (Coordinates) slotTable.getSlot(0);
        slotWriter.write(slotWriter.allocate(coordinates));
    }
}

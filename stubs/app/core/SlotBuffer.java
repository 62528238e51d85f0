package app.core;

/**
 * Stand-in: the Compose runtime's slot writer under the callers' name SlotBuffer, with the fields
 * the slot stores read: the slot array, its used size, the open groups and the top of that stack.
 * Each open group knows how far from the end of the slots its own slots begin.
 */
public final class SlotBuffer {
    public Object[] slots;
    public int size;
    public Group[] groups;
    public int top;

    public SlotBuffer(Object[] slots, int size, Group[] groups, int top) {
        this.slots = slots;
        this.size = size;
        this.groups = groups;
        this.top = top;
    }

    public static final class Group {
        public final int slotOffset;

        public Group(int slotOffset) {
            this.slotOffset = slotOffset;
        }
    }
}

/*
 * Slot operation that inserts a list of items into a node sequence at consecutive positions,
 * starting from a given index.
 */
package app.core;

import java.util.List;

public final class ListItemsRenderer extends SlotOperation {
    public static final ListItemsRenderer DEFAULT = new ListItemsRenderer(0, 2, 1);

    @Override
    public final void renderItems(OperationArgs items, NodeInserter stateRestorer, SlotTableWriter state, RememberTracker composer) {
        // Argument 0 is the start index and argument 1 the items; an empty list does nothing.
        // Example: start 3 with two items inserts and places them at 3 and 4, each one inserted
        // before it is placed.
        int mStart = ((IntHolder) items.getArg(0)).value;
        List mList = (List) items.getArg(1);
        int mCount = mList.size();
        for (int mI = 0; mI < mCount; mI++) {
            final Object mItem = mList.get(mI);
            final int mIndex = mStart + mI;
            stateRestorer.insert(mIndex, mItem);
            stateRestorer.place(mIndex, mItem);
        }
    }

    public ListItemsRenderer(int ints, int objects, int flags) {
        super(ints, objects, flags);
    }
}

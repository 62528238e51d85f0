/*
 * Entry with a fixed id that reports whether it is currently in a shared member list. Its two
 * Float values and two EntryState slots start null and are set by callers.
 */
package app.core;

import java.util.ArrayList;

public final class ListEntry implements ListMember {
    public final int id;
    public final ArrayList members;
    public Float firstValue;
    public Float secondValue;
    public EntryState firstState;
    public EntryState secondState;

    public ListEntry(int i, ArrayList arrayList) {
        this.id = i;
        this.members = arrayList;
        this.firstValue = null;
        this.secondValue = null;
        this.firstState = null;
        this.secondState = null;
    }

    @Override
    public final boolean isListed() {
        // ArrayList.contains uses equals, and ListEntry does not override it, so this asks whether
        // this exact object is in the list.
        return this.members.contains(this);
    }
}

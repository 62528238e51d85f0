package app.core;

/** Stand-in: androidx.collection's scatter set as ActionHandler2 case 0 walks it (its elements and metadata words). */
public final class PageSlots3 {
    public Object[] elements = new Object[0];
    public long[] metadata = new long[] {0x8080808080808080L | 0xFFL};

    public void clear() {
        elements = new Object[0];
        metadata = new long[] {0x8080808080808080L | 0xFFL};
    }
}

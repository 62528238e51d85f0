/*
 * IntPair with two ints, plus a mutable index that starts at 0 and a layout callback.
 */
package app.core;

public final class IndexedLayoutSpec extends IntPair {

    public int index;

    public final LayoutCallback callback;

    public IndexedLayoutSpec(int i, int i2, LayoutCallback layoutCallback) {
        super(i, i2);
        this.callback = layoutCallback;
    }
}

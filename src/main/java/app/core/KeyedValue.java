/*
 * Pairs an int key and a payload with a base item built from the second int.
 */
package app.core;

public final class KeyedValue extends BaseItem {
    public final Object payload;
    public final int key;

    public KeyedValue(int i, int i2, Object obj) {
        super(i2);
        this.payload = obj;
        this.key = i;
    }
}

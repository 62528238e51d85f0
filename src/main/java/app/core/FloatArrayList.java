/*
 * A growable float list whose used slots are the first index entries of values, so size and
 * toArray report only those entries.
 */
package app.core;

import java.util.Arrays;

public final class FloatArrayList extends PrimitiveList {

    public float[] values;

    public int index = 0;


    @Override
    public Object toArray() {
        float[] result = Arrays.copyOf(this.values, this.index);
        return result;
    }

    @Override
    public void ensureCapacity(int capacity) {
        int oldSize = this.values.length;
        if (oldSize < capacity) {
            // Grows to the larger of double the old length and the requested capacity, so a length
            // of 4 asked for 5 becomes 8.
            int newSize = oldSize * 2;
            if (capacity < newSize) {
                capacity = newSize;
            }

            float[] result = Arrays.copyOf(this.values, capacity);
            this.values = result;
        }

    }

    @Override
    public int size() {
        return this.index;
    }

}

package a;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Stand-in: an immutable list over the first size slots of an array, under its shrunk name. */
public final class D81 extends B81 {
    public static final D81 i = new D81(0, new Object[0]);
    private final int size;
    private final Object[] elements;

    public D81(int size, Object[] elements) {
        this.size = size;
        this.elements = elements;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + this.size);
        }
        return this.elements[index];
    }

    @Override
    public int size() {
        return this.size;
    }

    /** A read-only list view of the same elements. */
    public List g() {
        return Collections.unmodifiableList(Arrays.asList(this.elements).subList(0, this.size));
    }
}

/*
 * Growable short array builder: b ensures capacity, size counts the used slots, and a returns a
 * copy trimmed to size.
 */
package app.core;

import java.util.Arrays;

public final class ShortArrayBuilder2 extends PrimitiveArrayBuilder {

    public short[] buffer;
    public int size;

    @Override
    public final Object a() {
        // Copies only the first size elements, so spare capacity never appears in the result.
        return Arrays.copyOf(this.buffer, this.size);
    }

    // Grows the buffer to at least requiredCapacity, doubling when that is larger.
    @Override
    public final void b(int requiredCapacity) {
        short[] buffer = this.buffer;
        if (buffer.length < requiredCapacity) {
            int doubled = buffer.length * 2;
            // With length 10, a request of 15 grows to 20 while a request of 30 grows to exactly
            // 30; size is left unchanged.
            this.buffer = Arrays.copyOf(buffer, requiredCapacity < doubled ? doubled : requiredCapacity);
        }
    }

    @Override
    public final int d() {
        return this.size;
    }
}

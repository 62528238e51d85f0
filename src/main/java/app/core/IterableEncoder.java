/*
 * Encodes a collection by handing each element, in order, to elementEncoder, reading an Iterable
 * when kind is 0 and an array for any other kind.
 */
package app.core;

import java.lang.reflect.Array;

public final class IterableEncoder extends IntUtils {
    public final int kind;
    public final IntUtils elementEncoder;

    public IterableEncoder(IntUtils elementEncoder, int kind) {
        super();
        this.kind = kind;
        this.elementEncoder = elementEncoder;
    }

    @Override
    public final void encode(EncodeOutput output, Object value) {
        // A null value writes nothing for either kind.
        switch (kind) {
            case 0: {
                Iterable<?> iterable = (Iterable<?>) value;
                if (iterable == null) return;
                for (Object element : iterable) {
                    elementEncoder.encode(output, element);
                }
                return;
            }
            default: {
                if (value == null) return;
                // Reflective Array access reads object and primitive arrays alike, boxing
                // primitive elements before they are encoded.
                int length = Array.getLength(value);
                for (int i = 0; i < length; i++) {
                    elementEncoder.encode(output, Array.get(value, i));
                }
            }
        }
    }

}

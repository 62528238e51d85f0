/*
 * A mutable, serializable float box whose text form is the bare value.
 */
package app.core;

import java.io.Serializable;

public final class FloatHolder implements Serializable {
    public float value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}

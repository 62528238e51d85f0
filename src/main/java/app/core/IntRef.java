/*
 * Mutable int holder starting at 0; its text shows the value and the identity hash in hexadecimal.
 */
package app.core;

import kotlin.text.CharsKt;
import kotlin.jvm.internal.Intrinsics;

public final class IntRef {
    public int element = 0;

    @Override
    public final String toString() {
        CharsKt.checkRadix(16);
        String h = Integer.toString(this.hashCode(), 16);
        Intrinsics.checkNotNullExpressionValue(h, "toString(...)");
        return "IntRef(element = " + this.element + ")@" + h;
    }
}

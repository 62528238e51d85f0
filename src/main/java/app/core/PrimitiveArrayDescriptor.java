/*
 * Describes an array of a primitive. Its d() name is the primitive's name with "Array" appended,
 * for example "Int" becomes "IntArray", and the name is computed once in the constructor.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class PrimitiveArrayDescriptor extends ArrayLikeDescriptor {
    public final String arrayName;

    public PrimitiveArrayDescriptor(SerialDescriptor primitive) {
        super(primitive);
        Intrinsics.checkNotNullParameter(primitive, "primitive");
        this.arrayName = primitive.d() + "Array";
    }

    @Override // app.core.ArrayLikeDescriptor, kotlinx.serialization.descriptors.SerialDescriptor
    public final String d() {
        return this.arrayName;
    }
}

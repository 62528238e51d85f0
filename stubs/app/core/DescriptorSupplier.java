package app.core;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

/**
 * Stand-in: kotlinx.serialization's lazy descriptor lambdas of JsonElementSerializer, by kind:
 * 28 JsonPrimitive's descriptor, 29 JsonNull's.
 */
public final class DescriptorSupplier implements Function0 {
    public final int kind;

    public DescriptorSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 28 ? JsonPrimitiveSerializer.INSTANCE.getDescriptor() : JsonNullSerializer.INSTANCE.getDescriptor();
    }
}

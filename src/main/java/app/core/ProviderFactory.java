/*
 * Dispatches on kind. now() answers only for kind 25 and throws IllegalStateException for every
 * other kind. invoke() builds a serial descriptor for kinds 0 to 2 and hands any other kind to
 * now(). So a kind outside 0, 1, 2 and 25 fails through either method.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonObjectSerializer;

/**
 * A value read when needed; kind 25 is the residential DNS resolver's clock (monotonic milliseconds).
 * Kinds 0, 1 and 2 are the JSON element serializer's lazy descriptors (MultiLambda kind 19): JsonLiteral's,
 * JsonObject's and JsonArray's.
 */
public final class ProviderFactory implements Clock3, Function0 {
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object now() {
        if (kind == 25) {
            // System.nanoTime only measures elapsed time, so the value is meaningful only as a
            // difference. Integer division drops the sub-millisecond part: 5_000_999_999 ns gives
            // 5000 ms.
            return System.nanoTime() / 1_000_000L;
        }
        throw new IllegalStateException("ProviderFactory kind " + kind);
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Each call builds a new primitive string descriptor under JsonLiteral's qualified
                // serial name.
                return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);
            case 1:
                return JsonObjectSerializer.INSTANCE.getDescriptor();
            case 2:
                // Kinds 1 and 2 return the descriptors the library's JsonObject and JsonArray
                // serializers already hold.
                return JsonArraySerializer.INSTANCE.getDescriptor();
            default:
                return now();
        }
    }
}

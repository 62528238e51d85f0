/*
 * Serializes a JsonArray as a plain list through the stateless INSTANCE. Reading decodes a List
 * through the list serializer built around CollectionUtils.INSTANCE and wraps it in a new
 * JsonArray. Writing hands the JsonArray itself to that same list serializer. Both directions
 * first pass the decoder or encoder to KeyEventUtils for checking, and the descriptor is the
 * shared JsonArrayDescriptor.INSTANCE.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonArray;

public final class JsonArraySerializer implements KSerializer {
    public static final JsonArraySerializer INSTANCE = new JsonArraySerializer();
    public static final JsonArrayDescriptor descriptor = JsonArrayDescriptor.INSTANCE;

    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        KeyEventUtils.verifyDecoder(decoder);
        return new JsonArray((List) KeyEventUtils.listSerializerOf(CollectionUtils.INSTANCE).deserialize(decoder));
    }

    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final void serialize(Encoder encoder, Object obj) {
        JsonArray value = (JsonArray) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        KeyEventUtils.verifyEncoder(encoder);
        KeyEventUtils.listSerializerOf(CollectionUtils.INSTANCE).serialize(encoder, value);
    }
}

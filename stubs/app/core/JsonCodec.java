// Stand-in for kotlinx.serialization.json.Json.Default under the shrunk code's name
// (decode = decodeFromString with the arguments swapped).
package app.core;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

public final class JsonCodec {
    public static final JsonCodec DEFAULT = new JsonCodec(Json.Default);

    private final Json json;

    private JsonCodec(Json json) {
        this.json = json;
    }

    public Object decode(String text, DeserializationStrategy serializer) {
        return json.decodeFromString(serializer, text);
    }
}

package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in: kotlinx.serialization's JsonTreeDecoder (not reachable outside the library) for a polymorphic
 * read: the object is decoded with the discriminator key left out, as the tree decoder skips it.
 */
public final class JsonTreeReader {
    private final Json json;
    private final JsonObject element;
    private final String discriminator;
    public final SerialDescriptor descriptor;

    public JsonTreeReader(Json json, JsonObject element, String discriminator, SerialDescriptor descriptor) {
        this.json = json;
        this.element = element;
        this.discriminator = discriminator;
        this.descriptor = descriptor;
    }

    public Object decode(DeserializationStrategy deserializer) {
        Map<String, JsonElement> content = new LinkedHashMap<>(element);
        if (discriminator != null) {
            content.remove(discriminator);
        }
        return json.decodeFromJsonElement(deserializer, new JsonObject(content));
    }
}

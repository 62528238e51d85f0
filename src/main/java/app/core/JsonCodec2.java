/*
 * Encodes and decodes values as JSON text or element trees with kotlinx.serialization serializers,
 * using the settings and retry rules passed to the constructor. decodeFromString runs a
 * TreeDecoder over a JsonTokenizer and then requires that the input is used up; parseElement uses
 * the same path with the object codec. encodeToString streams through a StreamEncoder into a
 * JsonStringWriter. That writer's char buffer comes from a shared pool when one is free.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;

public abstract class JsonCodec2 implements SerialFormatBase {

    public final JsonSettings settings;
    public final RetryRules retryRules;
    public final BufferPool bufferPool = new BufferPool(1);
    /**
     * Shared default configuration that pairs these settings with DefaultModule.
     */
    public static final JsonConfigHolder DEFAULT = new JsonConfigHolder(new JsonSettings(false, false, false, true, "    ", "type", true, DiscriminatorMode.POLYMORPHIC), DefaultModule.INSTANCE);

    public JsonCodec2(JsonSettings jsonSettings, RetryRules retryRules) {
        this.settings = jsonSettings;
        this.retryRules = retryRules;
    }

    public final Object decodeFromElement(KSerializer deserializer, kotlinx.serialization.json.c element) {
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        Intrinsics.checkNotNullParameter(element, "element");
        return new ElementDecoder(this, element, null, 12).decode(deserializer);
    }

    public final Object decodeFromString(String string, KSerializer deserializer) {
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        Intrinsics.checkNotNullParameter(string, "string");
        JsonTokenizer lexer = new JsonTokenizer(string);
        TreeDecoder jsonTreeDecoder = new TreeDecoder(this, JsonWriteMode.OBJ, lexer, deserializer.getDescriptor(), null);
        Object result = jsonTreeDecoder.decode(deserializer);
        // token 10 marks the end of the input
        if (lexer.nextToken() == 10) {
            return result;
        }
        // The message quotes the character at position - 1, which is where the tokenizer stopped
        // after the parsed value.
        JsonTokenizer.fail(lexer, "Expected EOF after parsing, but had " + string.charAt(lexer.position - 1) + " instead", 0, null, 6);
        throw null;
    }

    public final String encodeToString(KSerializer serializer, Object obj) {
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        JsonStringWriter stringJsonWriter = new JsonStringWriter(3, false);
        // reuse a pooled char buffer when one is available
        CharArrayCache pool = CharArrayCaches.shared;
        char[] pooled;
        // The pool is locked while its deque is checked and popped. charsTotal is lowered by the
        // length of the taken array, so the pool's running count matches what it still holds.
        synchronized (pool) {
            BufferDeque arrays = (BufferDeque) pool.arrays;
            boolean empty = arrays.isEmpty();
            pooled = null;
            char[] taken = (char[]) (empty ? null : arrays.removeLast());
            if (taken != null) {
                pool.charsTotal -= taken.length;
                pooled = taken;
            }
        }
        // When the pool is empty, a fresh 128-char buffer is used.
        stringJsonWriter.array = pooled == null ? new char[128] : pooled;
        try {
            JsonWriteMode mode = JsonWriteMode.OBJ;
            // One empty slot for each JsonWriteMode entry is handed to the encoder.
            StreamEncoder[] encoders = new StreamEncoder[JsonWriteMode.entries.size()];
            StreamEncoder streamingEncoder = new StreamEncoder(new BeepPlayer(stringJsonWriter), this, mode, encoders);
            streamingEncoder.encode(serializer, obj);
            return stringJsonWriter.toString();
        } finally {
            stringJsonWriter.release();
        }
    }

    public final kotlinx.serialization.json.b parseElement(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        // Parses the whole string with the same trailing-input check as decodeFromString, then
        // casts the result to an element.
        return (kotlinx.serialization.json.b) decodeFromString(string, JsonObjectCodec.INSTANCE);
    }
}

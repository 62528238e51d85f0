package app.core;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

/** Stand-in: kotlinx.serialization's JsonPrimitive accessors under a shrunk name. */
public final class JsonValues {
    private JsonValues() {
    }

    /** The primitive as an Int, or null when it is not one. */
    public static Integer intOrNull(JsonPrimitive primitive) {
        return JsonElementKt.getIntOrNull(primitive);
    }
}

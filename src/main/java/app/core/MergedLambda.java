/*
 * A Json builder block that turns on ignoreUnknownKeys and returns Unit. The kind value is stored
 * at construction, and invoke does the same thing whatever it is.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

/**
 * The Json settings block of a store that keeps its records as JSON (PushCleanupStore, kind 15):
 * keys a record no longer has are skipped when it is read back.
 */
public final class MergedLambda implements Function1 {
    public final int kind;

    public MergedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // An argument that is not a JsonBuilder throws ClassCastException here.
        JsonBuilder builder = (JsonBuilder) value;
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }
}

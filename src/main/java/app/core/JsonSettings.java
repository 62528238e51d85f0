/*
 * One class configures two Json instances, choosing the settings from the kind passed to the
 * constructor.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

/**
 * The settings block of a kotlinx Json(from) { ... } call, told apart by kind. Kind 8 is the shared
 * format every API converter and the offline store use (ServiceFactory id 22): unknown keys are
 * skipped and defaults are written. Kind 7 is the report format derived from it (id 88): defaults are
 * written and unknown keys are an error.
 */
public final class JsonSettings implements Function1<JsonBuilder, Unit> {
    public final int kind;

    public JsonSettings(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(JsonBuilder builder) {
        if (this.kind == 8) {
            // With unknown keys ignored, a field in the input that the model lacks is skipped
            // instead of failing the decode.
            builder.setIgnoreUnknownKeys(true);
            builder.setEncodeDefaults(true);
        } else {
            // Every kind other than 8 lands here, not only 7, and gets the strict settings.
            builder.setEncodeDefaults(true);
            builder.setIgnoreUnknownKeys(false);
        }
        return Unit.INSTANCE;
    }
}

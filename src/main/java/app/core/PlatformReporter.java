/*
 * Holds the request log, JSON codec, platform client and context it is constructed with, all as
 * final public fields; the class itself performs no work.
 */
package app.core;

import android.content.Context;
import kotlinx.serialization.json.Json;

/**
 * Built only by the app component's factory (ServiceFactory id 93), which passes it these dependencies.
 */
public final class PlatformReporter {
    public final RequestLog requestLog;
    public final Json json;
    public final PlatformClient platformClient;
    public final Context context;

    public PlatformReporter(RequestLog requestLog, Json json, PlatformClient platformClient, Context context) {
        this.requestLog = requestLog;
        this.json = json;
        this.platformClient = platformClient;
        this.context = context;
    }
}

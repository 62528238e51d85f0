/*
 * Holds what it is given at construction as public fields: the context, lazy providers for the
 * control-plane API, session manager and VPN controller, and the analytics tracker. It also
 * supplies the Json builder settings for crash reports. No code shown here resolves any of the
 * providers.
 */
package com.jalsavik.aegissole.core.crash;

import android.content.Context;
import app.core.AnalyticsTracker;
import dagger.internal.DelegateFactory;
import javax.inject.Provider;
import kotlin.Unit;
import kotlinx.serialization.json.JsonBuilder;

/**
 * Built by ServiceFactory (id 0) with the constructor it calls, and nothing more yet.
 * The control-plane API, session manager and VPN controller come as providers, resolved only when needed.
 */
public final class CrashReporter {
    public final Context context;
    public final DelegateFactory controlPlaneApi;
    public final DelegateFactory sessionManager;
    public final Provider vpnController;
    public final AnalyticsTracker analyticsTracker;

    public CrashReporter(Context context, DelegateFactory controlPlaneApi, DelegateFactory sessionManager, Provider vpnController, AnalyticsTracker analyticsTracker) {
        this.context = context;
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
        this.vpnController = vpnController;
        this.analyticsTracker = analyticsTracker;
    }

    /** The crash reports' Json settings (MultiLambda kind 2): keys this build does not know are skipped. */
    public static Unit configureJson(JsonBuilder builder) {
        // With unknown keys ignored, a report carrying fields the decoding class lacks still
        // decodes instead of throwing.
        builder.setIgnoreUnknownKeys(true);
        // Returns Unit so the method can stand as the body of a Kotlin builder lambda.
        return Unit.INSTANCE;
    }
}

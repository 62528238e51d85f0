package com.jalsavik.aegissole.core.intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import common.HostResolver;
import okhttp3.OkHttpClient;
import common.IntentServiceCompanion;
import kotlinx.serialization.json.Json;
import common.RequestLock;
import app.core.TaskDispatcher2;

import android.content.Context;

public final class IntentService {

    private static final IntentServiceCompanion Companion = new IntentServiceCompanion();
    public final Context context;

    /**
     * The HTTP client, resolver and json arguments are only null-checked; none of them is stored.
     */
    public IntentService(Context context, OkHttpClient okHttpClient, HostResolver resolver, Json json) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(resolver, "resolver");
        Intrinsics.checkNotNullParameter(json, "json");
        this.context = context;
        // The lock instance is created and then discarded.
        new RequestLock();
        // The lazy value is not kept, so its initializer never runs from here.
        LazyKt.lazy(new TaskDispatcher2(10, this));
    }
}

/*
 * Keeps the application Context for intent work. The constructor rejects null for any of its four
 * arguments but stores only the context. It also builds a mutex and a lazy value over a
 * TaskDispatcher2 and keeps neither.
 */
package com.jalsavik.aegissole.core.intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import app.core.PreferencesStore;
import okhttp3.OkHttpClient;
import app.core.IntentServiceCompanion;
import kotlinx.serialization.json.Json;
import kotlinx.coroutines.sync.MutexKt;
import app.core.TaskDispatcher2;

import android.content.Context;

public final class IntentService {

    private static final IntentServiceCompanion Companion = new IntentServiceCompanion();
    public final Context context;

    public IntentService(Context context, OkHttpClient okHttpClient, PreferencesStore resolver, Json json) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(resolver, "resolver");
        Intrinsics.checkNotNullParameter(json, "json");
        this.context = context;
        MutexKt.Mutex(false);
        LazyKt.lazy(new TaskDispatcher2(10, this));
    }
}

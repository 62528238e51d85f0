package com.jalsavik.aegissole.core.server;

import kotlin.jvm.internal.Intrinsics;
import app.core.JsonCodec;
import app.core.ServerPrefsCompanion;

import android.content.SharedPreferences;

/**
 * Pairs a SharedPreferences instance with a JsonCodec. Only the codec is null-checked; preferences
 * is stored as given.
 */
public final class ServerPrefsStore {
    private static final ServerPrefsCompanion Companion = new ServerPrefsCompanion();
    public final SharedPreferences preferences;
    public final JsonCodec json;

    public ServerPrefsStore(SharedPreferences preferences, JsonCodec json) {
        Intrinsics.checkNotNullParameter(json, "json");
        this.preferences = preferences;
        this.json = json;
    }
}

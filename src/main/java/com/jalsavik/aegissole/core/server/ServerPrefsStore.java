package com.jalsavik.aegissole.core.server;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import app.core.ServerPrefsCompanion;

import android.content.SharedPreferences;

/**
 * Pairs a SharedPreferences instance with a Json codec. Only the codec is null-checked; preferences
 * is stored as given.
 */
public final class ServerPrefsStore {
    private static final ServerPrefsCompanion Companion = new ServerPrefsCompanion();
    public final SharedPreferences preferences;
    public final Json json;

    public ServerPrefsStore(SharedPreferences preferences, Json json) {
        Intrinsics.checkNotNullParameter(json, "json");
        this.preferences = preferences;
        this.json = json;
    }
}

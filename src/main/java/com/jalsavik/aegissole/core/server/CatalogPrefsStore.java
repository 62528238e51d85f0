package com.jalsavik.aegissole.core.server;

import app.core.CatalogPrefsCompanion;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;

import android.content.SharedPreferences;

/**
 * Pairs a SharedPreferences instance with a Json codec. Only the codec is null-checked; preferences
 * is stored as given.
 */
public final class CatalogPrefsStore {
    private static final CatalogPrefsCompanion Companion = new CatalogPrefsCompanion();
    public final SharedPreferences preferences;
    public final Json json;

    public CatalogPrefsStore(SharedPreferences preferences, Json json) {
        Intrinsics.checkNotNullParameter(json, "json");
        this.preferences = preferences;
        this.json = json;
    }
}

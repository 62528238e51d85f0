package com.jalsavik.aegissole.core.server;

import app.core.CatalogPrefsCompanion;
import kotlin.jvm.internal.Intrinsics;
import app.core.JsonCodec;

import android.content.SharedPreferences;

/**
 * Pairs a SharedPreferences instance with a JsonCodec. Only the codec is null-checked; preferences
 * is stored as given.
 */
public final class CatalogPrefsStore {
    private static final CatalogPrefsCompanion Companion = new CatalogPrefsCompanion();
    public final SharedPreferences preferences;
    public final JsonCodec json;

    public CatalogPrefsStore(SharedPreferences preferences, JsonCodec json) {
        Intrinsics.checkNotNullParameter(json, "json");
        this.preferences = preferences;
        this.json = json;
    }
}

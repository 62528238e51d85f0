/*
 * Keeps one signed-catalog snapshot as JSON in SharedPreferences under its own key. read returns
 * it only for the matching owner and turns a missing or undecodable value into null. save replaces
 * it through a synchronous commit.
 */
package com.jalsavik.aegissole.core.server

import android.content.SharedPreferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The durable copy of the last accepted signed catalog: one snapshot, as JSON, tagged with the
 * account it was accepted for. A snapshot of another account, or one that no longer decodes, reads
 * as none.
 */
class SignedCatalogStore(
    private val prefs: SharedPreferences,
    private val json: Json,
) {
    fun read(ownerId: String): `SignedCatalog$Snapshot`? {
        val raw = prefs.getString(KEY_SNAPSHOT, null) ?: return null
        @Suppress("UNCHECKED_CAST")
        val serializer = `SignedCatalog$Snapshot`.`$serializer`.INSTANCE as KSerializer<`SignedCatalog$Snapshot`>
        // runCatching catches every exception from decoding, so read never throws for a corrupt
        // stored value.
        val snapshot = runCatching { json.decodeFromString(serializer, raw) }.getOrNull() ?: return null
        // An ownerId mismatch returns null but leaves the stored snapshot in place until the next
        // save.
        return snapshot.takeIf { it.ownerId == ownerId }
    }

    /** Keeps [snapshot] as the last accepted catalog (on disk before this returns). */
    fun save(snapshot: `SignedCatalog$Snapshot`) {
        @Suppress("UNCHECKED_CAST")
        val serializer = `SignedCatalog$Snapshot`.`$serializer`.INSTANCE as KSerializer<`SignedCatalog$Snapshot`>
        prefs.edit().putString(KEY_SNAPSHOT, json.encodeToString(serializer, snapshot)).commit()
    }

    private companion object {
        /**
         * This key differs from the imported catalog's key, so the two snapshots never overwrite
         * each other, even within one preferences file.
         */
        const val KEY_SNAPSHOT = "signed_catalog.snapshot"
    }
}

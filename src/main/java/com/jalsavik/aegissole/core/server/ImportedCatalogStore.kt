/*
 * Stores one imported-catalog snapshot as JSON in SharedPreferences under a single key. read
 * decodes it and returns it only when its ownerId equals the caller's. save overwrites the key and
 * clear removes it, both with a synchronous commit.
 */
package com.jalsavik.aegissole.core.server

import android.content.SharedPreferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The catalog a user imported, kept per account: one snapshot, as JSON, tagged with its owner. A
 * snapshot of another account, or one that no longer decodes, reads as none.
 */
class ImportedCatalogStore(
    private val prefs: SharedPreferences,
    private val json: Json,
) {
    fun read(ownerId: String): `ImportedCatalogStore$Snapshot`? {
        // No stored string means no snapshot.
        val raw = prefs.getString(KEY_SNAPSHOT, null) ?: return null
        @Suppress("UNCHECKED_CAST")
        val serializer = `ImportedCatalogStore$Snapshot`.`$serializer`.INSTANCE as KSerializer<`ImportedCatalogStore$Snapshot`>
        // Any decoding failure, such as JSON that no longer matches the snapshot, gives null
        // instead of throwing. The stored string stays until the next save or clear.
        val snapshot = runCatching { json.decodeFromString(serializer, raw) }.getOrNull() ?: return null
        // A snapshot owned by another account is not deleted, only hidden; the next save replaces
        // it.
        return snapshot.takeIf { it.ownerId == ownerId }
    }

    /** Keeps [snapshot] as the imported catalog (in place of any earlier one). */
    fun save(snapshot: `ImportedCatalogStore$Snapshot`) {
        @Suppress("UNCHECKED_CAST")
        val serializer = `ImportedCatalogStore$Snapshot`.`$serializer`.INSTANCE as KSerializer<`ImportedCatalogStore$Snapshot`>
        // commit writes before save returns, so a read right after sees the new snapshot.
        prefs.edit().putString(KEY_SNAPSHOT, json.encodeToString(serializer, snapshot)).commit()
    }

    /** Forgets the imported catalog. */
    fun clear() {
        prefs.edit().remove(KEY_SNAPSHOT).commit()
    }

    private companion object {
        const val KEY_SNAPSHOT = "imported_catalog.snapshot"
    }
}

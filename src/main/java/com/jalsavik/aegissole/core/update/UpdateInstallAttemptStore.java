/*
 * Persists three update records in a private SharedPreferences file: the pending install attempt,
 * a forced-update authority, and an account fence generation. The two records are stored as JSON
 * strings through kotlinx.serialization. On read, a value of the wrong type under a key is
 * deleted, and a permission error or undecodable JSON is treated as absent. The fence generation
 * gates writes: saveInstallAttempt refuses a non-exempt attempt stamped with another generation,
 * and advanceAccountFence bumps the fence and drops the attempt in one commit. The shared lock
 * keeps the fence check and the write in a save from interleaving with an advance.
 */
package com.jalsavik.aegissole.core.update;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import app.core.MappingFunction2;
import app.core.PersistedForcedAuthority;
import app.core.PersistedInstallState;
import app.core.UpdateInstallAttemptStoreCompanion;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdateInstallAttemptStore {
    private static final UpdateInstallAttemptStoreCompanion Companion = new UpdateInstallAttemptStoreCompanion();
    /**
     * Guards the read-then-write sequences in clearInstallAttempt, advanceAccountFence and
     * saveInstallAttempt.
     */
    public final Object lock = new Object();
    public final SharedPreferences prefs;
    public final Json json;

    public UpdateInstallAttemptStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("update_install_attempt", 0);
        MappingFunction2 mappingFunction2 = new MappingFunction2(9);
        this.json = JsonKt.Json(Json.Default, mappingFunction2);
    }

    public final boolean clearInstallAttempt() {
        boolean removed;
        synchronized (this.lock) {
            removed = removePref("attempt");
        }
        return removed;
    }

    /**
     * Returns null when the key is missing, holds a non-string (which is then deleted), cannot be
     * read, or fails to decode; kotlinx.serialization decode errors extend
     * IllegalArgumentException.
     */
    public final PersistedInstallState getInstallAttempt() {
        PersistedInstallState installState = null;
        String string;
        try {
            string = this.prefs.getString("attempt", null);
        } catch (ClassCastException e) {
            // A non-string under this key can never be read as a string, so it is removed to let
            // the next save start clean.
            removePref("attempt");
            string = null;
        } catch (SecurityException e) {
            string = null;
        }
        if (string == null) {
            return null;
        }
        try {
            Json json = this.json;
            installState = ((SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt) json.decodeFromString(SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt.Companion.serializer(), string)).toDomain();
        } catch (IllegalArgumentException e) {
            // A malformed stored value is treated as absent.
        }
        return installState;
    }

    public final PersistedForcedAuthority getForcedAuthority() {
        PersistedForcedAuthority forcedAuthority = null;
        String string;
        try {
            string = this.prefs.getString("forced_authority", null);
        } catch (ClassCastException e) {
            removePref("forced_authority");
            string = null;
        } catch (SecurityException e) {
            string = null;
        }
        if (string == null) {
            return null;
        }
        try {
            Json json = this.json;
            SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority stored = (SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority) json.decodeFromString(SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority.Companion.serializer(), string);
            // Copies the stored fields into the domain record in the same order the save path
            // uses.
            forcedAuthority = new PersistedForcedAuthority(stored.manifest, stored.requiredVersionCode, stored.artifactPhase);
        } catch (IllegalArgumentException e) {
            // A malformed stored value is treated as absent.
        }
        return forcedAuthority;
    }

    /**
     * Reads 0 when the fence has never been written, so on a fresh store only attempts stamped
     * with generation 0 pass the fence check.
     */
    public final long getAccountFenceGeneration() {
        try {
            return this.prefs.getLong("account_fence_generation", 0L);
        } catch (ClassCastException e) {
            removePref("account_fence_generation");
            return 0L;
        } catch (SecurityException e) {
            return 0L;
        }
    }

    public final boolean removePref(String str) {
        try {
            // commit() writes synchronously and reports whether the change reached storage; a
            // SecurityException becomes false.
            return this.prefs.edit().remove(str).commit();
        } catch (SecurityException e) {
            return false;
        }
    }

    // Moves the fence past both the stored and the requested generation and drops the pending attempt;
    // returns null when the write fails.
    public final Long advanceAccountFence(long floor) {
        Long result;
        synchronized (this.lock) {
            long next = 0;
            long accountFenceGeneration = getAccountFenceGeneration();
            // Negative requests are clamped to 0 before comparing. For example, stored 3 with
            // floor 7 gives max 7 and next 8; stored 5 with floor -2 gives max 5 and next 6.
            if (floor < 0) {
                floor = 0;
            }
            long max = Math.max(accountFenceGeneration, floor);
            // At Long.MAX_VALUE the generation wraps back to 0.
            if (max < Long.MAX_VALUE) {
                if (max < 0) {
                    max = 0;
                }
                next = max + 1;
            }
            boolean committed;
            try {
                // The attempt removal and the new fence go through one editor and one commit, so
                // any attempt stamped with the old generation disappears together with it.
                committed = this.prefs.edit().remove("attempt").putLong("account_fence_generation", next).commit();
            } catch (IllegalArgumentException e) {
                committed = false;
            } catch (SecurityException e) {
                committed = false;
            }
            // A null result tells the caller that neither change was stored.
            result = committed ? Long.valueOf(next) : null;
        }
        return result;
    }

    public final boolean saveInstallAttempt(PersistedInstallState persistedInstallState) {
        boolean committed;
        synchronized (this.lock) {
            // A non-exempt attempt must carry the current fence. For example, an attempt stamped 4
            // after the fence moved to 5 returns false without writing.
            if (!persistedInstallState.fenceExempt && persistedInstallState.fenceGeneration != getAccountFenceGeneration()) {
                return false;
            }
            try {
                Json json = this.json;
                SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt.Companion companion = SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt.Companion;
                SharedPreferencesUpdateInstallAttemptStore$StoredInstallAttempt attempt = companion.fromDomain(persistedInstallState);
                // The domain state is converted to its stored form and written as a JSON string;
                // an encoding failure yields false.
                committed = putStringCommit("attempt", json.encodeToString(companion.serializer(), attempt));
            } catch (IllegalArgumentException e) {
                committed = false;
            }
            return committed;
        }
    }

    public final boolean saveForcedAuthority(PersistedForcedAuthority persistedForcedAuthority) {
        Intrinsics.checkNotNullParameter(persistedForcedAuthority, "authority");
        try {
            Json json = this.json;
            // Builds the stored form from the same three fields that getForcedAuthority reads
            // back.
            return putStringCommit("forced_authority", json.encodeToString(SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority.Companion.serializer(), new SharedPreferencesUpdateInstallAttemptStore$StoredForcedAuthority(persistedForcedAuthority.manifest, persistedForcedAuthority.requiredVersionCode, persistedForcedAuthority.artifactPhase)));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public final boolean putStringCommit(String str, String str2) {
        try {
            return this.prefs.edit().putString(str, str2).commit();
        } catch (IllegalArgumentException | SecurityException e) {
            return false;
        }
    }
}

/*
 * Keeps push-cleanup debts in SharedPreferences in two kinds of keys. Each debt is a JSON string
 * under a key hashed from its owner hash, generation and registration id, and each owner hash has
 * one string set listing that owner's entry keys. putDebt writes an entry and updates the owner's
 * index in one commit. loadDebts walks the index and splits it into valid debts and stale keys,
 * which updateDebts and addDebt then use to rewrite entries through a transform and prune stale
 * keys. Each writing call puts all its changes on one editor and returns the result of a
 * synchronous commit.
 */
package com.jalsavik.aegissole.core.notifications;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import kotlin.text.Charsets;
import app.core.DebtLoad;
import app.core.DebtUpdate;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.Result.Failure;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.core.MergedLambda;
import app.core.PushCleanupStoreCompanion;
import kotlin.ResultKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PushCleanupStore {
   private static final PushCleanupStoreCompanion Companion = new PushCleanupStoreCompanion();
   public final SharedPreferences prefs;
   public final Json json;

   public PushCleanupStore(SharedPreferences prefs) {
      this.prefs = prefs;
      // Json is derived from Json.Default with the MergedLambda block as its configuration, and
      // every entry is encoded and decoded through this one instance.
      MergedLambda configure = new MergedLambda(15);
      this.json = JsonKt.Json(Json.Default, configure);
   }

   // Entry key: SHA-256 of owner hash, generation and registration id, URL-safe Base64 without padding.
   public static String entryKey(PushCleanupDebt debt) {
      try {
         // The fields are joined with ':' before hashing, so owner "a", generation 2 and
         // registration "r" hash the string "a:2:r"; a change in any of the three gives a
         // different key.
         String material = debt.ownerHash + ":" + debt.ownerGeneration + ":" + debt.registrationId;
         MessageDigest digest = MessageDigest.getInstance("SHA-256");
         byte[] bytes = material.getBytes(Charsets.UTF_8);
         byte[] hash = digest.digest(bytes);
         // The 32-byte digest encodes to 43 characters without padding, and the "entry." prefix
         // keeps entry keys apart from the "index." keys in the same preferences.
         return "push.cleanup.entry." + Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
      } catch (Throwable thrown) {
         // MessageDigest.getInstance declares a checked exception, and sneakyThrow rethrows it
         // unchanged so this method needs no throws clause.
         throw sneakyThrow(thrown);
      }
   }

   public static String indexKey(String ownerHash) {
      return "push.cleanup.index." + ownerHash;
   }

   public final Set loadIndex(String ownerHash) {
      String key = indexKey(ownerHash);
      EmptySet fallback = EmptySet.INSTANCE;
      // getStringSet returns the empty fallback when the key is absent. The set it returns belongs
      // to SharedPreferences and must not be modified, so callers copy it or derive a new set with
      // minus.
      Set stored = this.prefs.getStringSet(key, fallback);
      if (stored == null) {
         return fallback;
      }
      return stored;
   }

   public final boolean addDebt(long ownerGeneration, String ownerHash, String registrationId) {
      // Runs DebtUpdate over the owner's stored debts through updateDebts, so it can rewrite only
      // entries that loadDebts returns. It returns false when loading failed, and otherwise true
      // or the commit result.
      return this.updateDebts(ownerHash, new DebtUpdate(ownerGeneration, registrationId));
   }

   /** Stores a new debt (a registration PushRegistrar made) under its entry key and adds it to its owner's index. */
   public final boolean putDebt(PushCleanupDebt debt) {
      String entryKey = entryKey(debt);
      // The index is copied into a LinkedHashSet before adding, and a repeated key collapses, so
      // storing the same debt twice overwrites its entry and leaves one index key.
      Set index = new LinkedHashSet(this.loadIndex(debt.ownerHash));
      index.add(entryKey);
      return this.prefs.edit().putString(entryKey, this.json.encodeToString(PushCleanupDebt.Companion.serializer(), debt))
            .putStringSet(indexKey(debt.ownerHash), index).commit();
   }

   // Keys whose entry is missing, unreadable or does not match its key and owner are reported as stale.
   public final DebtLoad loadDebts(String ownerHash) {
      DebtLoad result;
      try {
         Set staleKeys = new LinkedHashSet();
         ArrayList debts = new ArrayList();

         for (String key : (Iterable<String>) this.loadIndex(ownerHash)) {
            PushCleanupDebt debt = null;
            String raw = this.prefs.getString(key, null);
            PushCleanupDebt decoded;
            if (raw != null) {
               Object parsed;
               try {
                  // Decoding errors are caught and turned into a Failure and then into null, so an
                  // unreadable entry makes its key stale instead of aborting the load.
                  parsed = (PushCleanupDebt) this.json.decodeFromString(PushCleanupDebt.Companion.serializer(), raw);
               } catch (Throwable error) {
                  parsed = ResultKt.createFailure(error);
               }

               if (parsed instanceof Failure) {
                  parsed = null;
               }

               decoded = (PushCleanupDebt) parsed;
            } else {
               decoded = null;
            }

            // Recomputing the entry key catches an entry stored under a key its content does not
            // hash to, and the owner check catches another owner's entry listed in this index.
            // Either case puts the key in staleKeys, as does a key with no string stored.
            if (decoded != null && isWellFormed(decoded) && Intrinsics.areEqual(entryKey(decoded), key) && Intrinsics.areEqual(decoded.ownerHash, ownerHash)) {
               debt = decoded;
            } else {
               staleKeys.add(key);
            }

            if (debt != null) {
               debts.add(debt);
            }
         }

         result = new DebtLoad(debts, staleKeys, false);
      } catch (Exception error) {
         // Any exception during the walk yields empty debts and stale keys with failed set, so
         // callers can tell a failed load from an empty index.
         result = new DebtLoad(EmptyList.INSTANCE, EmptySet.INSTANCE, true);
      }

      return result;
   }

   public final boolean removeKeys(String ownerHash, Set keys) {
      // An empty key set succeeds at once without opening an editor.
      if (keys.isEmpty()) {
         return true;
      } else {
         try {
            // minus builds a new set and ignores keys that are not in the index, but the entries
            // of those keys are still removed below.
            Set nextIndex = SetsKt.minus(this.loadIndex(ownerHash), keys);
            SharedPreferences.Editor editor = this.prefs.edit();

            for (String key : (Set<String>) keys) {
               editor.remove(key);
            }

            // An emptied index is removed rather than stored as an empty set, so loadIndex falls
            // back to the empty set next time.
            if (nextIndex.isEmpty()) {
               editor.remove(indexKey(ownerHash));
            } else {
               String indexKey = indexKey(ownerHash);
               editor.putStringSet(indexKey, nextIndex);
            }

            return editor.commit();
         } catch (Exception error) {
            return false;
         }
      }
   }

   public final boolean updateDebts(String ownerHash, Function1 transform) {
      DebtLoad loaded = this.loadDebts(ownerHash);
      // When loading failed, nothing is written and nothing is pruned.
      if (loaded.failed) {
         return false;
      } else {
         SharedPreferences.Editor editor = this.prefs.edit();
         int changed = 0;
         Iterator debtIterator = ((Iterable) loaded.debts).iterator();

         while (debtIterator.hasNext()) {
            PushCleanupDebt debt = (PushCleanupDebt) debtIterator.next();
            // The result is written under the old debt's key, so the transform must keep
            // ownerHash, ownerGeneration and registrationId; otherwise the entry no longer hashes
            // to its key and the next loadDebts reports it stale.
            PushCleanupDebt next = (PushCleanupDebt) transform.invoke(debt);
            if (!Intrinsics.areEqual(next, debt)) {
               String entryKey = entryKey(debt);
               String encoded = this.json.encodeToString(PushCleanupDebt.Companion.serializer(), next);
               editor.putString(entryKey, encoded);
               changed = 1;
            }
         }

         Set staleKeys = loaded.staleKeys;
         Iterator staleIterator = ((Iterable) staleKeys).iterator();

         while (staleIterator.hasNext()) {
            String staleKey = (String) staleIterator.next();
            editor.remove(staleKey);
            changed = 1;
         }

         if (!staleKeys.isEmpty()) {
            // The index is reread from prefs because pending removals are not visible until
            // commit. Subtracting the stale keys gives the new index, so index {k1,k2} with stale
            // {k2} becomes {k1}.
            Set nextIndex = SetsKt.minus(this.loadIndex(ownerHash), staleKeys);
            if (nextIndex.isEmpty()) {
               editor.remove(indexKey(ownerHash));
            } else {
               String indexKey = indexKey(ownerHash);
               editor.putStringSet(indexKey, nextIndex);
            }
         }

         // With no changed debt and no stale key, the editor is dropped and true is returned
         // without a commit.
         if (changed == 0) {
            return true;
         } else {
            return editor.commit();
         }
      }
   }

   // A debt is valid only with schema 1, non-blank ids, a positive generation and a canonical 32-byte token.
   public static boolean isWellFormed(PushCleanupDebt debt) {
      if (debt.version != 1) {
         return false;
      } else if (!StringsKt.isBlank(debt.ownerHash) && debt.ownerGeneration >= 1L && !StringsKt.isBlank(debt.registrationId)) {
         Object decodeResult;
         try {
            // The URL decoder throws IllegalArgumentException on characters outside the URL-safe
            // alphabet, which is captured as a Failure and counts as an invalid token.
            decodeResult = Base64.getUrlDecoder().decode(debt.cleanupToken);
         } catch (Throwable error) {
            decodeResult = ResultKt.createFailure(error);
         }

         byte[] tokenBytes = (byte[]) (decodeResult instanceof Failure ? null : decodeResult);
         if (tokenBytes != null) {
            if (tokenBytes.length != 32) {
               return false;
            }

            // Re-encoding without padding must reproduce the stored string. A 44-character token
            // ending in "=" decodes to 32 bytes but re-encodes to 43 characters, so it fails here.
            String reencoded = Base64.getUrlEncoder().withoutPadding().encodeToString(tokenBytes);
            if (!Intrinsics.areEqual(reencoded, debt.cleanupToken)) {
               return false;
            }

            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   // Rethrows any throwable without declaring it as a checked exception.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased, so this cast checks nothing at run time and the original throwable is thrown
      // as is. The declared return type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}

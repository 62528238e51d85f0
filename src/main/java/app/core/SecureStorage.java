/*
 * Keeps login tokens, user identity and two generation counters in encrypted SharedPreferences,
 * and publishes every changed state as a versioned snapshot through tunnelStore and stateFlow.
 * Each write method follows one pattern while holding lock: read the current state, compute the
 * new generations, commit an editor, and call refreshState to reread and publish. The outcome is
 * then classified as committed, applied in memory only, or unchanged. Each write sets generations
 * no lower than the values read before it. invalidateTunnel advances the tunnel generation only
 * for the exact owner and generation of the current claim.
 */
package app.core;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Context;
import android.content.SharedPreferences;

public final class SecureStorage {
   private static final SessionStoreCompanion Companion = new SessionStoreCompanion();
   /**
    * Version counter for snapshots pushed to tunnelStore, incremented by refreshState each time
    * the reread state differs; it is not the stored tunnel_generation key.
    */
   public long tunnelGeneration;
   public final SharedPreferences prefs;
   /**
    * Held by each public method that reads or writes state, except getAccessToken; readState and
    * refreshState take no lock themselves, so their callers must hold it.
    */
   public final Object lock;
   /**
    * Last state published to tunnelStore; refreshState compares each reread against it to skip
    * publishing when nothing changed.
    */
   public AuthSnapshot lastState;
   public final StateStore tunnelStore;
   /**
    * Read-only view of tunnelStore for observers of the published snapshots.
    */
   public final StateFlow stateFlow;

   public SecureStorage(Context context) {
      KeyBuilder masterKey = new KeyBuilder(context);
      masterKey.useDefaultScheme();
      // All tokens and generation counters live in this encrypted preferences file, protected by
      // the master key built just above.
      SharedPreferences encryptedPrefs = SecurePreferences.create(context, "aegissole_secure", masterKey.build());
      this.prefs = encryptedPrefs;
      this.lock = new Object();
      AuthSnapshot initialState;
      synchronized (this.lock) {
         initialState = this.readState();
      }
      this.lastState = initialState;
      TunnelState3 snapshot;
      // The first snapshot carries version 0, because tunnelGeneration has not yet been
      // incremented by any refreshState call.
      synchronized (this.lock) {
         AuthSnapshot state = this.lastState;
         snapshot = createSnapshot(this.tunnelGeneration, state);
      }
      this.tunnelStore = StateStores.create(snapshot);
      this.stateFlow = FlowKt.asStateFlow(this.tunnelStore);
   }

   /**
    * With a session, both generations come from it, and the tunnel generation is raised to at
    * least the session's. Without one, auth comes from the state and the tunnel generation is the
    * stored value floored at 0. For example, session generation 3 and stored tunnel 2 give (3, 3),
    * while no session with auth 4 and tunnel 6 gives (4, 6).
    */
   public static TunnelState3 createSnapshot(long version, AuthSnapshot state) {
      Session2 session = state.toSession();
      long authGeneration = session != null ? session.generation : state.authGeneration;
      long sessionGeneration;
      if (session != null) {
         sessionGeneration = session.generation;
      } else {
         sessionGeneration = 0L;
      }

      long tunnelGeneration = state.tunnelGeneration;
      long effectiveTunnelGeneration = tunnelGeneration >= sessionGeneration ? tunnelGeneration : sessionGeneration;
      return new TunnelState3(session, authGeneration, effectiveTunnelGeneration, version);
   }

   // Advances the tunnel generation only while the given owner still holds the current tunnel claim.
   public final SessionChange invalidateTunnel(TunnelOwner owner) {
      try {
         SessionChange change;
         synchronized (this.lock) {
            AuthSnapshot state = this.readState();
            Session2 session = state.toSession();
            Throwable refreshError = null;
            TunnelClaim claim;
            if (session != null) {
               String ownerId = session.ownerId;
               long tunnelGeneration = state.tunnelGeneration;
               long generation = session.generation;
               // The current claim takes the larger of the stored tunnel generation and the
               // session generation; for example, stored 4 with session 5 gives claim 5, so only
               // an owner holding generation 5 can match.
               long claimGeneration = tunnelGeneration < generation ? generation : tunnelGeneration;
               claim = new TunnelClaim(claimGeneration, ownerId);
            } else {
               claim = null;
            }

            matched: {
               // Both owner id and generation must match exactly; a missing session, another owner
               // id or a different generation falls through to an UnchangedSession of the state
               // read, with no write.
               if (claim != null && Intrinsics.areEqual(claim.ownerId, owner.ownerId)) {
                  long claimGeneration = claim.generation;
                  long ownerGeneration = owner.generation;
                  if (claimGeneration == ownerGeneration) {
                     SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefs.edit();
                     // Writes owner.generation + 1, so a claim at 5 moves the stored tunnel
                     // generation to 6 and the same owner object no longer matches on a later
                     // call.
                     editor.putLong("tunnel_generation", ownerGeneration + 1L);
                     Throwable commitError;
                     boolean committed;
                     // A commit failure is caught rather than thrown at once, so refreshState
                     // still runs and publishes whatever the preferences now hold before the error
                     // is rethrown.
                     try {
                        committed = editor.commit();
                        commitError = null;
                     } catch (Throwable error) {
                        commitError = error;
                        committed = false;
                     }

                     AuthSnapshot updated;
                     try {
                        updated = this.refreshState();
                     } catch (Throwable error) {
                        updated = null;
                        refreshError = error;
                     }

                     // The commit error takes precedence; a distinct refresh error is attached to
                     // it as suppressed so neither is lost.
                     if (commitError != null) {
                        if (refreshError != null && refreshError != commitError) {
                           ExceptionsKt.addSuppressed(commitError, refreshError);
                        }
                        throw commitError;
                     }
                     if (refreshError != null) {
                        throw refreshError;
                     }
                     if (updated == null) {
                        throw new IllegalStateException("Required value was null.");
                     }

                     String ownerId = owner.ownerId;
                     long tunnelGeneration = updated.tunnelGeneration;
                     TunnelClaim newClaim = new TunnelClaim(tunnelGeneration, ownerId);
                     // A successful commit yields CommittedChange. A false commit still yields
                     // InMemoryAppliedState when the reread state differs from the one read before
                     // the write, and UnchangedSession otherwise.
                     change = committed ? new CommittedChange(newClaim, updated) : (!updated.equals(state) ? new InMemoryAppliedState(newClaim, updated) : new UnchangedSession(updated));
                     break matched;
                  }
               }

               change = new UnchangedSession(state);
            }
         }

         return change;
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   public final SessionChange clearSession() {
      try {
         SessionChange change;
         synchronized (this.lock) {
            AuthSnapshot state = this.readState();
            // The new value exceeds both stored generations and is at least 2 when a session
            // exists. For example, auth 3 and tunnel 5 give 6, and an empty store with no session
            // gives 1.
            long generation = Math.max(state.authGeneration, Math.max(state.tunnelGeneration, state.toSession() == null ? 0L : 1L)) + 1L;
            SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefs.edit();
            editor.remove("access_token");
            editor.remove("refresh_token");
            editor.remove("user_id");
            editor.remove("user_email");
            editor.putLong("session_generation", generation);
            // Both keys get the same value, so after a clear the stored tunnel generation never
            // lags the session generation.
            editor.putLong("tunnel_generation", generation);
            Throwable refreshError = null;
            Throwable commitError;
            boolean committed;
            try {
               committed = editor.commit();
               commitError = null;
            } catch (Throwable error) {
               commitError = error;
               committed = false;
            }

            AuthSnapshot updated;
            try {
               updated = this.refreshState();
            } catch (Throwable error) {
               updated = null;
               refreshError = error;
            }

            if (commitError != null) {
               if (refreshError != null && refreshError != commitError) {
                  ExceptionsKt.addSuppressed(commitError, refreshError);
               }
               throw commitError;
            }
            if (refreshError != null) {
               throw refreshError;
            }
            if (updated == null) {
               throw new IllegalStateException("Required value was null.");
            }

            UnitMarker unit = UnitMarker.INSTANCE;
            change = committed ? new CommittedChange(unit, updated) : (!updated.equals(state) ? new InMemoryAppliedState(unit, updated) : new UnchangedSession(updated));
         }

         return change;
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   /**
    * Rereads the preferences under the lock but publishes nothing; stateFlow observers see changes
    * only through refreshState.
    */
   public final AuthSnapshot currentState() {
      AuthSnapshot state;
      synchronized (this.lock) {
         state = this.readState();
      }

      return state;
   }

   /**
    * Reads the token directly, without taking the lock or consulting the generations.
    */
   public final String getAccessToken() {
      return this.prefs.getString("access_token", (String)null);
   }

   public final SessionChange bumpGenerations() {
      try {
         SessionChange change;
         synchronized (this.lock) {
            AuthSnapshot state = this.readState();
            // Reads the raw stored value rather than state.authGeneration, then floors it at 1
            // when a session exists and at 0 otherwise.
            long sessionGeneration = this.prefs.getLong("session_generation", 0L);
            long minimumGeneration;
            if (state.toSession() != null) {
               minimumGeneration = 1L;
            } else {
               minimumGeneration = 0L;
            }

            if (sessionGeneration < minimumGeneration) {
               sessionGeneration = minimumGeneration;
            }

            long storedTunnelGeneration = this.prefs.getLong("tunnel_generation", 0L);
            long nextSessionGeneration = sessionGeneration + 1L;
            // Both counters advance by one from their floored values, the tunnel counter from at
            // least the session value. Stored session 0 and tunnel 0 with a session present become
            // 2 and 2; session 3 and tunnel 7 become 4 and 8.
            long nextTunnelGeneration = (storedTunnelGeneration < sessionGeneration ? sessionGeneration : storedTunnelGeneration) + 1L;
            SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefs.edit();
            editor.putLong("session_generation", nextSessionGeneration);
            editor.putLong("tunnel_generation", nextTunnelGeneration);
            Throwable refreshError = null;
            Throwable commitError;
            boolean committed;
            try {
               committed = editor.commit();
               commitError = null;
            } catch (Throwable error) {
               commitError = error;
               committed = false;
            }

            AuthSnapshot updated;
            try {
               updated = this.refreshState();
            } catch (Throwable error) {
               updated = null;
               refreshError = error;
            }

            if (commitError != null) {
               if (refreshError != null && refreshError != commitError) {
                  ExceptionsKt.addSuppressed(commitError, refreshError);
               }
               throw commitError;
            }
            if (refreshError != null) {
               throw refreshError;
            }
            if (updated == null) {
               throw new IllegalStateException("Required value was null.");
            }

            // The returned pair comes from the reread state, so it reflects what the preferences
            // hold after the commit rather than the values computed above.
            GenerationPair generations = new GenerationPair(updated.authGeneration, updated.tunnelGeneration);
            change = committed ? new CommittedChange(generations, updated) : (!updated.equals(state) ? new InMemoryAppliedState(generations, updated) : new UnchangedSession(updated));
         }

         return change;
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   /**
    * Negative stored session generations read as 0, and the tunnel generation is raised to at
    * least the session generation: stored (-2, 3) reads as (0, 3), and stored (5, 2) reads as (5,
    * 5).
    */
   public final AuthSnapshot readState() {
      SharedPreferences prefs = this.prefs;
      long sessionGeneration = prefs.getLong("session_generation", 0L);
      if (sessionGeneration < 0L) {
         sessionGeneration = 0L;
      }

      long tunnelGeneration;
      return new AuthSnapshot(prefs.getString("access_token", (String)null), prefs.getString("refresh_token", (String)null),
            prefs.getString("user_id", (String)null), prefs.getString("user_email", (String)null), sessionGeneration,
            (tunnelGeneration = prefs.getLong("tunnel_generation", 0L)) < sessionGeneration ? sessionGeneration : tunnelGeneration);
   }

   /**
    * An unchanged reread returns without touching the version. Otherwise the snapshot is pushed
    * before the version and lastState are updated, so a throwing updateState leaves both fields as
    * they were and the next call publishes again.
    */
   public final AuthSnapshot refreshState() {
      AuthSnapshot state = this.readState();
      if (state.equals(this.lastState)) {
         return state;
      }

      long version = this.tunnelGeneration + 1L;
      TunnelState3 snapshot = createSnapshot(version, state);
      this.tunnelStore.updateState(null, snapshot);
      this.tunnelGeneration = version;
      this.lastState = state;
      return state;
   }

   public final SessionChange saveSession(String accessToken, String refreshToken, String userId, String userEmail) {
      try {
         SessionChange change;
         synchronized (this.lock) {
            AuthSnapshot state = this.readState();
            boolean sameOwner = Intrinsics.areEqual(state.ownerId, userId);
            long minimumGeneration = 1L;
            long sessionGeneration;
            // A different, non-blank user gets a generation above both stored ones; for example,
            // auth 2 and tunnel 4 give 5. The same user keeps its generation floored at 1, and a
            // null or blank id keeps it floored at 0.
            if (userId != null && !StringsKt.isBlank(userId) && !sameOwner) {
               sessionGeneration = Math.max(state.authGeneration, state.tunnelGeneration) + 1L;
            } else {
               sessionGeneration = state.authGeneration;
               if (userId == null || StringsKt.isBlank(userId)) {
                  minimumGeneration = 0L;
               }

               if (sessionGeneration < minimumGeneration) {
                  sessionGeneration = minimumGeneration;
               }
            }

            long tunnelGeneration;
            if (userId != null && !StringsKt.isBlank(userId) && !sameOwner) {
               // For a new owner this equals sessionGeneration, which already exceeds the stored
               // tunnel generation; otherwise the stored tunnel generation is kept unless it is
               // below the session generation.
               tunnelGeneration = Math.max(state.tunnelGeneration, sessionGeneration);
            } else {
               tunnelGeneration = state.tunnelGeneration;
               if (tunnelGeneration < sessionGeneration) {
                  tunnelGeneration = sessionGeneration;
               }
            }

            SharedPreferences.Editor editor = (SharedPreferences.Editor) this.prefs.edit();
            editor.putString("access_token", accessToken);
            editor.putString("refresh_token", refreshToken);
            editor.putString("user_id", userId);
            editor.putString("user_email", userEmail);
            editor.putLong("session_generation", sessionGeneration);
            editor.putLong("tunnel_generation", tunnelGeneration);
            Throwable refreshError = null;
            Throwable commitError;
            boolean committed;
            try {
               committed = editor.commit();
               commitError = null;
            } catch (Throwable error) {
               commitError = error;
               committed = false;
            }

            AuthSnapshot updated;
            try {
               updated = this.refreshState();
            } catch (Throwable error) {
               updated = null;
               refreshError = error;
            }

            if (commitError != null) {
               if (refreshError != null && refreshError != commitError) {
                  ExceptionsKt.addSuppressed(commitError, refreshError);
               }
               throw commitError;
            }
            if (refreshError != null) {
               throw refreshError;
            }
            if (updated == null) {
               throw new IllegalStateException("Required value was null.");
            }

            UnitMarker unit = UnitMarker.INSTANCE;
            change = committed ? new CommittedChange(unit, updated) : (!updated.equals(state) ? new InMemoryAppliedState(unit, updated) : new UnchangedSession(updated));
         }

         return change;
      } catch (Throwable error) {
         throw sneakyThrow(error);
      }
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

/*
 * Keeps a spool of residential telemetry events, a consent record and a ledger of dial-session
 * terminals as JSON files in the app's files directory. setConsent, append, peekBatch, clear and
 * containsAllIds each take the in-process monitor and then an exclusive lock on a shared lock
 * file, so threads and processes are serialized alike. append sanitizes an event, checks consent
 * and the terminal ledger, and adds it to a list capped at 500 entries. peekBatch hands out a page
 * tagged with the consent generation, and containsAllIds later checks that the generation and
 * those ids still hold. Events and terminals are each written to a fallback copy before the
 * primary one, and reads prefer the fallback and refill it from the primary.
 */
package com.jalsavik.aegissole.core.residential;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.io.CloseableKt;
import kotlin.collections.SetsKt;
import support.Channels;
import kotlin.collections.CollectionsKt;
import app.core.ConditionalIterable;
import support.ConditionalIterator;
import kotlinx.serialization.json.JsonKt;
import app.core.DispatchFunction2;
import kotlin.collections.EmptyList;
import kotlin.Result.Failure;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlin.text.Charsets;
import app.core.Logs;
import app.core.MappingFunction;
import kotlin.ranges.RangesKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.ResultKt;
import support.Sequences;
import app.core.StoredPage;
import kotlin.text.StringsKt;
import support.Strings;
import app.core.TelemetryOwner;
import kotlin.Unit;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import kotlinx.serialization.KSerializer;

public abstract class ResidentialTelemetryStore {
   /**
    * Monitor held by each locked operation around the FileLock. It is needed in addition to the
    * file lock because a JVM asking for an overlapping lock on a file it already holds gets an
    * OverlappingFileLockException instead of waiting, so threads of one process must queue here
    * first.
    */
   public static final Object lock;
   /**
    * Shared JSON format for consent, events and terminals, built from Json.Default with the
    * settings supplied by the mapping function in the static block.
    */
   public static final Json json;
   /**
    * List serializers for the event spool and the terminal ledger; the same instance decodes and
    * encodes each file, so both copies of a file share one format.
    */
   public static final KSerializer eventsSerializer;
   public static final KSerializer terminalsSerializer;
   /**
    * Event names that count as dial events; only these, when they carry a valid session key, get a
    * terminal-ledger key in append.
    */
   public static final Set dialEventTypes;

   /**
    * Reads the consent record without taking any lock, so callers that need a consistent view call
    * it while holding the monitor and the file lock. A missing file and a file that fails to read
    * or decode yield consents built from different constructor arguments; no read or decode error
    * ever reaches the caller.
    */
   public static ResidentialTelemetryConsent readConsent(Context context) {
      File file = new File(context.getFilesDir(), "residential-telemetry-consent.json");
      if (!file.exists()) {
         return new ResidentialTelemetryConsent(3);
      }
      Object result;
      try {
         Json format = json;
         KSerializer serializer = ResidentialTelemetryConsent.Companion.serializer();
         result = (ResidentialTelemetryConsent) format.decodeFromString(serializer, FilesKt.readText(file, Charsets.UTF_8));
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }
      ResidentialTelemetryConsent fallback = new ResidentialTelemetryConsent(2);
      return (ResidentialTelemetryConsent) (result instanceof Failure ? fallback : result);
   }

   /**
    * Stores the new enabled flag with the generation raised by one, so any page handed out by
    * peekBatch before the change no longer passes containsAllIds. Turning consent off also empties
    * the event spool, while the terminal ledger is kept. Example: generation 4 enabled, then
    * setConsent(false) writes generation 5 disabled and an empty event list.
    */
   public static void setConsent(Context context, boolean enabled) {
      try {
         Intrinsics.checkNotNullParameter(context, "context");
         synchronized (lock) {
            // The lock file serializes access between processes as well
            RandomAccessFile file = new RandomAccessFile(new File(context.getFilesDir(), "residential-telemetry.lock"), "rw");
            try {
               // Blocks until the exclusive lock is granted. closeFinally below releases it, and
               // on failure attaches any release error as suppressed to the original exception;
               // the file is then closed the same way.
               FileLock fileLock = file.getChannel().lock();
               try {
                  ResidentialTelemetryConsent consent = readConsent(context);
                  writeConsent(context, new ResidentialTelemetryConsent(consent.generation + 1L, enabled));
                  if (!enabled) {
                     writeEvents(context, EmptyList.INSTANCE);
                  }
               } catch (Throwable e) {
                  AutoCloseableKt.closeFinally(fileLock, e);
                  throw e;
               }
               AutoCloseableKt.closeFinally(fileLock, null);
            } catch (Throwable e) {
               CloseableKt.closeFinally(file, e);
               throw e;
            }
            file.close();
         }
      } catch (Throwable e) {
         // rethrow passes any throwable, checked or not, straight to the caller.
         throw rethrow(e);
      }
   }

   /**
    * Returns true when the event is either spooled or deliberately accounted for by the terminal
    * ledger, and false when sanitizing rejects it, when consent is off for a non-dial event, or
    * when any step inside the try fails; those failures are logged, not thrown.
    */
   public static boolean append(Context context, TelemetryOwner owner, ResidentialTelemetryEvent event) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(owner, "owner");
      // Sanitizing runs before any lock is taken; a null result means the event name or role
      // failed normalize.
      ResidentialTelemetryEvent sanitized = sanitize(event);
      if (sanitized == null) {
         return false;
      }
      Object result;
      try {
         boolean stored;
         synchronized (lock) {
            RandomAccessFile file = new RandomAccessFile(new File(context.getFilesDir(), "residential-telemetry.lock"), "rw");
            try {
               FileLock fileLock = file.getChannel().lock();
               try {
                  // Consent, events and terminals are read and written under the same lock, so the
                  // duplicate scan below sees a consistent spool.
                  boolean enabled = readConsent(context).enabled;
                  ArrayList events = (ArrayList) CollectionsKt.toMutableList(readEvents(context));
                  ResidentialTelemetryEvent dialEvent = dialEventTypes.contains(sanitized.event) ? sanitized : null;
                  String sessionKey;
                  String terminalKey;
                  // A dial event with a session key gets a terminal key built from the owner's
                  // role, installation id and session key. Other events, and dial events whose
                  // session key sanitize dropped, get no key and skip the ledger.
                  if (dialEvent != null && (sessionKey = dialEvent.sessionKey) != null) {
                     StringBuilder builder = new StringBuilder().append(owner.role).append(":");
                     terminalKey = Strings.concat(Strings.appendAndBuild(owner.installationId, ":", builder), sessionKey);
                  } else {
                     terminalKey = null;
                  }

                  // handled records that the ledger path already decided the outcome; stored is
                  // the value returned when nothing throws.
                  boolean handled = false;
                  stored = false;
                  if (terminalKey != null) {
                     List terminals = readTerminals(context);
                     StoredResidentialTerminal terminal = null;
                     for (Object candidate : terminals) {
                        if (Intrinsics.areEqual(((StoredResidentialTerminal) candidate).key, terminalKey)) {
                           terminal = (StoredResidentialTerminal) candidate;
                           break;
                        }
                     }

                     // A dial event of the same owner and session that is already spooled
                     StoredResidentialEvent existing = null;
                     // A match needs the same owner, the same session key and a dial event type,
                     // so a result and a superseded event for one session count as duplicates of
                     // each other.
                     for (int i = 0; i < events.size(); i++) {
                        StoredResidentialEvent candidate = (StoredResidentialEvent) events.get(i);
                        if (belongsTo(candidate, owner)
                              && Intrinsics.areEqual(candidate.event.sessionKey, sanitized.sessionKey)
                              && dialEventTypes.contains(candidate.event.event)) {
                           existing = candidate;
                           break;
                        }
                     }

                     // A known terminal means the session was seen before. The event is appended
                     // only if the terminal is not disabled, consent is on and no dial event for
                     // the session is still spooled; in every case the call reports true, so a
                     // repeated or suppressed outcome counts as done.
                     if (terminal != null) {
                        if (!terminal.disabled && enabled && existing == null) {
                           String id = UUID.randomUUID().toString();
                           Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
                           events.add(new StoredResidentialEvent(id, owner.role, owner.installationId, sanitized));
                           // Drops the oldest entries from the front until 500 remain; with 500
                           // spooled and one added, index 0 is removed once.
                           while (events.size() > 500) {
                              events.remove(0);
                           }
                           writeEvents(context, events);
                        }
                        stored = true;
                        handled = true;
                     } else {
                        // First dial event seen for this session: the ledger records a terminal
                        // whose reason comes from the already spooled dial event if there is one,
                        // otherwise from the new event. A successful dial result records a null
                        // reason, so only non-success outcomes carry a reason into the ledger.
                        ResidentialTelemetryEvent source = existing != null ? existing.event : sanitized;
                        String reason = source.reasonCode;
                        if (Intrinsics.areEqual(source.event, "residential_consumer_dial_result") && Intrinsics.areEqual(reason, "success")) {
                           reason = null;
                        }
                        // The ledger is written before any event is spooled; writeTerminals also
                        // prunes it to the last seven days and at most 2048 entries.
                        writeTerminals(context, CollectionsKt.plus(terminals, new StoredResidentialTerminal(terminalKey, reason)));
                        // With a dial event for this session already spooled, the new one is not
                        // appended, yet the call still returns true.
                        if (existing != null) {
                           stored = true;
                           handled = true;
                        }
                     }
                  }

                  // Reached for events without a terminal key, and for the first dial event of a
                  // session when none was spooled. With consent off nothing is appended, but a
                  // dial event still returns true because its terminal was just recorded, while a
                  // non-dial event returns false.
                  if (!handled) {
                     if (!enabled) {
                        stored = terminalKey != null;
                     } else {
                        String id = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
                        events.add(new StoredResidentialEvent(id, owner.role, owner.installationId, sanitized));
                        while (events.size() > 500) {
                           events.remove(0);
                        }
                        writeEvents(context, events);
                        stored = true;
                     }
                  }
               } catch (Throwable e) {
                  AutoCloseableKt.closeFinally(fileLock, e);
                  throw e;
               }
               AutoCloseableKt.closeFinally(fileLock, null);
            } catch (Throwable e) {
               CloseableKt.closeFinally(file, e);
               throw e;
            }
            file.close();
         }
         result = stored;
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }
      // Any failure inside the try, including an unreadable terminal ledger thrown by
      // readTerminals, is logged and turned into false.
      Throwable failure = (result instanceof Failure ? ((Failure) result).exception : null);
      if (failure != null) {
         Logs.logger.warn(failure, "Residential telemetry append failed");
      }
      return (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
   }

   /**
    * Returns null when consent is off. Otherwise returns up to limit of this owner's events in
    * spool order, oldest first, tagged with the current consent generation for a later
    * containsAllIds check; nothing is removed from the spool for the owner.
    */
   public static StoredPage peekBatch(Context context, TelemetryOwner owner, int limit) {
      try {
         Intrinsics.checkNotNullParameter(context, "context");
         synchronized (lock) {
            RandomAccessFile file = new RandomAccessFile(new File(context.getFilesDir(), "residential-telemetry.lock"), "rw");
            StoredPage page;
            try {
               FileLock fileLock = file.getChannel().lock();
               try {
                  ResidentialTelemetryConsent consent = readConsent(context);
                  if (!consent.enabled) {
                     page = null;
                  } else {
                     List events = readEvents(context);
                     // Entries without a role are purged, and the spool is rewritten only when at
                     // least one was dropped, so a clean spool causes no write.
                     ArrayList valid = new ArrayList<>();
                     for (Object candidate : events) {
                        if (((StoredResidentialEvent) candidate).role != null) {
                           valid.add(candidate);
                        }
                     }
                     if (valid.size() != events.size()) {
                        writeEvents(context, valid);
                     }
                     long generation = consent.generation;
                     ArrayList owned = new ArrayList<>();
                     for (int i = 0; i < valid.size(); i++) {
                        Object candidate = valid.get(i);
                        if (belongsTo((StoredResidentialEvent) candidate, owner)) {
                           owned.add(candidate);
                        }
                     }
                     // limit is clamped to 1..500, matching the spool cap; for example a limit of
                     // 0 yields at most one event and 1000 at most 500.
                     List batch = CollectionsKt.take(owned, RangesKt.coerceIn(limit, 1, 500));
                     page = new StoredPage(generation, batch);
                  }
               } catch (Throwable e) {
                  AutoCloseableKt.closeFinally(fileLock, e);
                  throw e;
               }
               AutoCloseableKt.closeFinally(fileLock, null);
            } catch (Throwable e) {
               CloseableKt.closeFinally(file, e);
               throw e;
            }
            file.close();
            return page;
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   /**
    * With a null owner, wipes events and terminals for everyone and raises the generation while
    * keeping the enabled flag, so outstanding pages stop passing containsAllIds. With an owner,
    * removes only that owner's events and the terminals whose key starts with its role and
    * installation id; the generation stays unchanged.
    */
   public static void clear(Context context, TelemetryOwner owner) {
      try {
         Intrinsics.checkNotNullParameter(context, "context");
         synchronized (lock) {
            RandomAccessFile file = new RandomAccessFile(new File(context.getFilesDir(), "residential-telemetry.lock"), "rw");
            try {
               FileLock fileLock = file.getChannel().lock();
               try {
                  if (owner == null) {
                     ResidentialTelemetryConsent consent = readConsent(context);
                     writeConsent(context, new ResidentialTelemetryConsent(consent.generation + 1L, consent.enabled));
                     EmptyList empty = EmptyList.INSTANCE;
                     writeEvents(context, empty);
                     writeTerminals(context, empty);
                  } else {
                     ArrayList remainingEvents = new ArrayList<>();
                     for (Object candidate : readEvents(context)) {
                        if (!belongsTo((StoredResidentialEvent) candidate, owner)) {
                           remainingEvents.add(candidate);
                        }
                     }
                     writeEvents(context, remainingEvents);
                     // The trailing colon keeps installation 12 from matching keys that begin with
                     // installation 123.
                     String prefix = owner.role + ":" + owner.installationId + ":";
                     ArrayList remainingTerminals = new ArrayList<>();
                     for (Object candidate : readTerminals(context)) {
                        if (!StringsKt.startsWith(((StoredResidentialTerminal) candidate).key, prefix, false)) {
                           remainingTerminals.add(candidate);
                        }
                     }
                     writeTerminals(context, remainingTerminals);
                  }
               } catch (Throwable e) {
                  AutoCloseableKt.closeFinally(fileLock, e);
                  throw e;
               }
               AutoCloseableKt.closeFinally(fileLock, null);
            } catch (Throwable e) {
               CloseableKt.closeFinally(file, e);
               throw e;
            }
            file.close();
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   /**
    * Returns true only if consent is on, the generation still equals the one passed in, and every
    * id in ids belongs to one of this owner's spooled events. An empty ids set passes whenever the
    * first two conditions hold. Example: a page taken at generation 5, followed by clear with no
    * owner (generation 6), makes this return false for that page.
    */
   public static boolean containsAllIds(Context context, TelemetryOwner owner, long generation, Set ids) {
      try {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(owner, "owner");
         Intrinsics.checkNotNullParameter(ids, "ids");
         synchronized (lock) {
            RandomAccessFile file = new RandomAccessFile(new File(context.getFilesDir(), "residential-telemetry.lock"), "rw");
            boolean result;
            try {
               FileLock fileLock = file.getChannel().lock();
               try {
                  ResidentialTelemetryConsent consent = readConsent(context);
                  result = false;
                  if (consent.enabled && consent.generation == generation) {
                     // Events of this owner only
                     ConditionalIterable owned = Sequences.filter(CollectionsKt.asSequence(readEvents(context)), new DispatchFunction2(16, owner));
                     // Ids go into a set so each lookup below is a hash lookup instead of a list
                     // scan.
                     LinkedHashSet storedIds = new LinkedHashSet<>();
                     ConditionalIterator iterator = new ConditionalIterator(owned);
                     while (iterator.hasNext()) {
                        storedIds.add(((StoredResidentialEvent) iterator.next()).id);
                     }
                     result = true;
                     for (Object id : ids) {
                        if (!storedIds.contains((String) id)) {
                           result = false;
                           break;
                        }
                     }
                  }
               } catch (Throwable e) {
                  AutoCloseableKt.closeFinally(fileLock, e);
                  throw e;
               }
               AutoCloseableKt.closeFinally(fileLock, null);
            } catch (Throwable e) {
               CloseableKt.closeFinally(file, e);
               throw e;
            }
            file.close();
            return result;
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   /**
    * Matches on role, where two null roles count as equal, and on an installation id that must be
    * non-null and equal to the owner's; an event stored without an installation id belongs to no
    * owner.
    */
   public static boolean belongsTo(StoredResidentialEvent event, TelemetryOwner owner) {
      if (Intrinsics.areEqual(event.role, owner.role)) {
         Long installationId = event.installationId;
         if (installationId != null && installationId.longValue() == owner.installationId) {
            return true;
         }
      }
      return false;
   }

   /**
    * Builds a reduced copy of the event that keeps only values passing strict checks. A bad event
    * name or role rejects the whole event, while a bad reason, country, node id or session key is
    * just dropped to null. The last constructor argument is always null.
    */
   private static ResidentialTelemetryEvent sanitize(ResidentialTelemetryEvent event) {
      String eventName = normalize(event.event, 128);
      if (eventName == null) {
         return null;
      }
      String role = normalize(event.role, 32);
      if (role == null) {
         return null;
      }

      // An invalid reason code becomes null instead of rejecting the event.
      String reasonCode = event.reasonCode != null ? normalize(event.reasonCode, 64) : null;

      // Two-letter country code, upper case
      String country = event.country;
      if (country != null) {
         country = country.toUpperCase(Locale.ROOT);
         Intrinsics.checkNotNullExpressionValue(country, "toUpperCase(...)");
         // Character.isLetter accepts any Unicode letter, not only A to Z. Example: "us" becomes
         // "US", while "USA" and "U1" become null.
         if (country.length() == 2) {
            for (int i = 0; i < country.length(); i++) {
               if (!Character.isLetter(country.charAt(i))) {
                  country = null;
                  break;
               }
            }
         } else {
            country = null;
         }
      }

      // The node id is only stored as a shortened hash
      String nodeHash = null;
      String nodeId = event.nodeId;
      if (nodeId != null) {
         // Only the first 128 characters are checked and hashed; empty text or any character that
         // is not a letter or digit discards the node id.
         String trimmed = StringsKt.take(nodeId, 128);
         if (trimmed.length() > 0) {
            for (int i = 0; i < trimmed.length(); i++) {
               if (!Character.isLetterOrDigit(trimmed.charAt(i))) {
                  trimmed = null;
                  break;
               }
            }
         } else {
            trimmed = null;
         }
         if (trimmed != null) {
            // The fixed prefix is joined on before hashing, and only the first 24 characters of
            // the hex digest are kept.
            nodeHash = StringsKt.take(Channels.hashHex("residential-node:".concat(trimmed)), 24);
         }
      }

      String sessionKey = null;
      if (event.sessionKey != null) {
         Object parsed;
         try {
            // Parsing and reformatting yields the canonical lower-case UUID form, so "1-2-3-4-5"
            // becomes "00000001-0002-0003-0004-000000000005" and two spellings of one UUID give
            // the same session key; text that does not parse becomes null.
            parsed = UUID.fromString(event.sessionKey).toString();
         } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
         }
         sessionKey = (String) (parsed instanceof Failure ? null : parsed);
      }

      Long totalAttemptMs = null;
      Long attempt = event.totalAttemptMs;
      if (attempt != null) {
         long value = attempt;
         // Negative durations are clamped to 0; other values pass through unchanged.
         totalAttemptMs = value < 0L ? 0L : value;
      }

      String occurredAt = event.occurredAt;
      // occurredAt is required; a null value throws here, and because append calls sanitize before
      // its try block, that exception reaches append's caller.
      Intrinsics.checkNotNullParameter(occurredAt, "occurredAt");
      return new ResidentialTelemetryEvent(role, eventName, occurredAt, sessionKey, nodeHash, country, totalAttemptMs, reasonCode, null);
   }

   /**
    * Writes text to a sibling file with a .tmp suffix and renames it over the target, so a reader
    * sees either the old or the new full content. When the rename fails, the temp content is
    * copied into the target in place and the temp file is deleted.
    */
   public static void writeAtomically(File file, String text) {
      File temp = new File(file.getParentFile(), Strings.concat(file.getName(), ".tmp"));
      FilesKt.writeText(temp, text, Charsets.UTF_8);
      if (!temp.renameTo(file)) {
         FilesKt.writeText(file, FilesKt.readText(temp, Charsets.UTF_8), Charsets.UTF_8);
         temp.delete();
      }
   }

   /**
    * Same temp-and-rename steps as writeAtomically, spelled out for the consent file. It takes no
    * lock itself; setConsent and clear call it while holding both locks.
    */
   public static void writeConsent(Context context, ResidentialTelemetryConsent consent) {
      File file = new File(context.getFilesDir(), "residential-telemetry-consent.json");
      File temp = new File(context.getFilesDir(), "residential-telemetry-consent.json.tmp");
      KSerializer serializer = ResidentialTelemetryConsent.Companion.serializer();
      FilesKt.writeText(temp, json.encodeToString(serializer, consent), Charsets.UTF_8);
      if (!temp.renameTo(file)) {
         FilesKt.writeText(file, FilesKt.readText(temp, Charsets.UTF_8), Charsets.UTF_8);
         temp.delete();
      }
   }

   /**
    * Takes no lock; the locked operations call it while holding both locks.
    */
   public static List readEvents(Context context) {
      File fallback = new File(context.getFilesDir(), "residential-telemetry-fallback.json");
      File primary = new File(context.getFilesDir(), "residential-telemetry.json");
      boolean fallbackExists = fallback.exists();
      KSerializer serializer = eventsSerializer;
      Json format = json;
      // The fallback copy is written first, so it is preferred when readable
      if (fallbackExists) {
         Object decoded;
         try {
            decoded = (List) format.decodeFromString(serializer, FilesKt.readText(fallback, Charsets.UTF_8));
         } catch (Throwable e) {
            decoded = ResultKt.createFailure(e);
         }
         // A readable fallback is returned as is, without looking at the primary copy.
         if (!(decoded instanceof Failure)) {
            return (List) decoded;
         }
         Throwable failure = (decoded instanceof Failure ? ((Failure) decoded).exception : null);
         if (failure != null) {
            Logs.logger.warn(failure, "Residential telemetry fallback was unreadable");
         }
      }
      // Reached when there is no fallback or it failed to decode; a missing primary means an empty
      // spool.
      if (!primary.exists()) {
         return EmptyList.INSTANCE;
      }
      Object decoded;
      try {
         decoded = (List) format.decodeFromString(serializer, FilesKt.readText(primary, Charsets.UTF_8));
      } catch (Throwable e) {
         decoded = ResultKt.createFailure(e);
      }
      if (!(decoded instanceof Failure)) {
         List events = (List) decoded;
         Object repaired;
         try {
            // A readable primary is copied into the fallback so the next read succeeds from it; a
            // failure here is only logged and the primary's list is still returned.
            writeAtomically(fallback, format.encodeToString(serializer, events));
            repaired = Unit.INSTANCE;
         } catch (Throwable e) {
            repaired = ResultKt.createFailure(e);
         }
         Throwable repairFailure = (repaired instanceof Failure ? ((Failure) repaired).exception : null);
         if (repairFailure != null) {
            Logs.logger.warn(repairFailure, "Residential telemetry fallback repair failed");
         }
      }
      Throwable failure = (decoded instanceof Failure ? ((Failure) decoded).exception : null);
      if (failure == null) {
         return (List) decoded;
      }
      // An unreadable primary yields an empty list instead of an error, and the next writeEvents
      // replaces both copies.
      Logs.logger.warn(failure, "Residential telemetry spool was unreadable; resetting");
      return EmptyList.INSTANCE;
   }

   /**
    * Encodes once and writes the same payload to the fallback copy and then to the primary copy.
    * If only the primary write fails, the call still succeeds, because readEvents prefers the
    * fallback that now holds the new content.
    */
   public static void writeEvents(Context context, List events) {
      try {
         Object primaryResult = Unit.INSTANCE;
         File primary = new File(context.getFilesDir(), "residential-telemetry.json");
         File fallback = new File(context.getFilesDir(), "residential-telemetry-fallback.json");
         String payload = json.encodeToString(eventsSerializer, events);
         Object fallbackResult;
         try {
            writeAtomically(fallback, payload);
            fallbackResult = primaryResult;
         } catch (Throwable e) {
            fallbackResult = ResultKt.createFailure(e);
         }
         boolean fallbackFailed = fallbackResult instanceof Failure;
         // A stale fallback would shadow the primary copy on the next read
         if (fallbackFailed && fallback.exists()) {
            Throwable failure = (fallbackResult instanceof Failure ? ((Failure) fallbackResult).exception : null);
            Intrinsics.checkNotNull(failure);
            throw failure;
         }
         // Reached when the fallback write succeeded, or failed without leaving a file behind; in
         // the second case the primary alone carries the new content.
         try {
            writeAtomically(primary, payload);
         } catch (Throwable e) {
            primaryResult = ResultKt.createFailure(e);
         }
         // Throws only when neither copy could be written, with the primary's error on top and the
         // fallback's attached as suppressed.
         if (fallbackFailed && primaryResult instanceof Failure) {
            Throwable failure = (primaryResult instanceof Failure ? ((Failure) primaryResult).exception : null);
            Intrinsics.checkNotNull(failure);
            Throwable fallbackFailure = (fallbackResult instanceof Failure ? ((Failure) fallbackResult).exception : null);
            if (fallbackFailure != null) {
               failure.addSuppressed(fallbackFailure);
            }
            throw failure;
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   /**
    * Reads fallback first like readEvents, but an unreadable ledger is an error instead of an
    * empty list; since it throws, append fails and returns false instead of treating the session
    * as new. Returned lists are pruned to the last seven days and the newest 2048.
    */
   public static List readTerminals(Context context) {
      try {
         File fallback = new File(context.getFilesDir(), "residential-telemetry-terminals-fallback.json");
         File primary = new File(context.getFilesDir(), "residential-telemetry-terminals.json");
         boolean fallbackExists = fallback.exists();
         KSerializer serializer = terminalsSerializer;
         Json format = json;
         if (fallbackExists) {
            Object decoded;
            try {
               decoded = (List) format.decodeFromString(serializer, FilesKt.readText(fallback, Charsets.UTF_8));
            } catch (Throwable e) {
               decoded = ResultKt.createFailure(e);
            }
            if (!(decoded instanceof Failure)) {
               return pruneTerminals((List) decoded);
            }
            Throwable failure = (decoded instanceof Failure ? ((Failure) decoded).exception : null);
            if (failure != null) {
               Logs.logger.warn(failure, "Residential telemetry terminal ledger fallback was unreadable");
            }
         }
         if (!primary.exists()) {
            // Here the fallback exists but failed to decode and there is no primary, so no copy is
            // readable and the read fails.
            if (fallback.exists()) {
               throw new IllegalStateException("Residential telemetry terminal ledger has no readable copy");
            }
            return EmptyList.INSTANCE;
         }
         Object decoded;
         try {
            decoded = (List) format.decodeFromString(serializer, FilesKt.readText(primary, Charsets.UTF_8));
         } catch (Throwable e) {
            decoded = ResultKt.createFailure(e);
         }
         boolean unreadable = decoded instanceof Failure;
         if (!unreadable) {
            List terminals = (List) decoded;
            Object repaired;
            try {
               // The primary's unpruned list is copied into the fallback; pruning applies only to
               // the value returned.
               writeAtomically(fallback, format.encodeToString(serializer, terminals));
               repaired = Unit.INSTANCE;
            } catch (Throwable e) {
               repaired = ResultKt.createFailure(e);
            }
            Throwable repairFailure = (repaired instanceof Failure ? ((Failure) repaired).exception : null);
            if (repairFailure != null) {
               Logs.logger.warn(repairFailure, "Residential telemetry terminal ledger repair failed");
            }
         }
         if (!unreadable) {
            decoded = pruneTerminals((List) decoded);
         }
         Throwable failure = (decoded instanceof Failure ? ((Failure) decoded).exception : null);
         if (failure != null) {
            // Unlike the event spool, an unreadable primary is logged as an error and thrown.
            Logs.logger.error(failure, "Residential telemetry terminal ledger was unreadable");
            throw failure;
         }
         return (List) decoded;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   /**
    * Prunes before encoding, so stale or excess entries leave both copies on every write, then
    * writes fallback first and primary second with the same error rules as writeEvents.
    */
   public static void writeTerminals(Context context, List terminals) {
      try {
         Object primaryResult = Unit.INSTANCE;
         File primary = new File(context.getFilesDir(), "residential-telemetry-terminals.json");
         File fallback = new File(context.getFilesDir(), "residential-telemetry-terminals-fallback.json");
         List pruned = pruneTerminals(terminals);
         String payload = json.encodeToString(terminalsSerializer, pruned);
         Object fallbackResult;
         try {
            writeAtomically(fallback, payload);
            fallbackResult = primaryResult;
         } catch (Throwable e) {
            fallbackResult = ResultKt.createFailure(e);
         }
         boolean fallbackFailed = fallbackResult instanceof Failure;
         if (fallbackFailed && fallback.exists()) {
            Throwable failure = (fallbackResult instanceof Failure ? ((Failure) fallbackResult).exception : null);
            Intrinsics.checkNotNull(failure);
            throw failure;
         }
         try {
            writeAtomically(primary, payload);
         } catch (Throwable e) {
            primaryResult = ResultKt.createFailure(e);
         }
         if (fallbackFailed && primaryResult instanceof Failure) {
            Throwable failure = (primaryResult instanceof Failure ? ((Failure) primaryResult).exception : null);
            Intrinsics.checkNotNull(failure);
            Throwable fallbackFailure = (fallbackResult instanceof Failure ? ((Failure) fallbackResult).exception : null);
            if (fallbackFailure != null) {
               failure.addSuppressed(fallbackFailure);
            }
            throw failure;
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   // Keeps terminals observed within the last seven days, at most the newest 2048
   public static List pruneTerminals(List terminals) {
      // 604800000 ms is 7 × 24 × 3600 × 1000; an entry observed exactly at the cutoff is still
      // kept.
      long cutoff = System.currentTimeMillis() - 604800000L;
      ArrayList recent = new ArrayList<>();
      for (Object candidate : terminals) {
         if (((StoredResidentialTerminal) candidate).observedAtEpochMs >= cutoff) {
            recent.add(candidate);
         }
      }
      int size = recent.size();
      // Order is kept, and the newest are taken as the last 2048 in list order, which is the order
      // entries are added. Example: 2050 recent entries keep indexes 2 through 2049.
      if (2048 >= size) {
         return CollectionsKt.toList(recent);
      }
      ArrayList newest = new ArrayList<>(2048);
      for (int i = size - 2048; i < size; i++) {
         newest.add(recent.get(i));
      }
      return newest;
   }

   // Lower-cased and truncated; only a-z, 0-9 and '_' are accepted
   public static String normalize(String value, int maxLength) {
      // Locale.ROOT keeps lower-casing independent of the device language. Truncation happens
      // before the check, so characters beyond maxLength are never examined. Example:
      // "Dial_Result" with 128 gives "dial_result", "dial-result" gives null, and "AB_1" with 2
      // gives "ab".
      String lower = value.toLowerCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
      String truncated = StringsKt.take(lower, maxLength);
      if (truncated.length() > 0) {
         for (int i = 0; i < truncated.length(); i++) {
            char c = truncated.charAt(i);
            if ((c < 'a' || c > 'z') && (c < '0' || c > '9') && c != '_') {
               return null;
            }
         }
         return truncated;
      }
      return null;
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // These fields are set once when the class loads and shared by every caller in the process.
      lock = new Object();
      MappingFunction mapping = new MappingFunction(28);
      json = JsonKt.Json(Json.Default, mapping);
      // Each spool file holds one JSON array of its element type.
      eventsSerializer = BuiltinSerializersKt.ListSerializer(StoredResidentialEvent.Companion.serializer());
      terminalsSerializer = BuiltinSerializersKt.ListSerializer(StoredResidentialTerminal.Companion.serializer());
      dialEventTypes = SetsKt.setOf(new String[]{"residential_consumer_dial_result", "residential_consumer_dial_superseded"});
   }
}

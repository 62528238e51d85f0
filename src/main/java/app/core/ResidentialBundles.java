/*
 * Static helpers that validate residential dial settings. validatedConfig returns an answer only
 * when key, host, port and protocol all pass, and null otherwise; fromBundle reads optional hints
 * from a Bundle, turning each absent or malformed value into null instead of failing.
 */
package app.core;

import android.os.Bundle;

import java.util.Locale;
import java.util.UUID;

import kotlin.Result.Failure;

public final class ResidentialBundles {
   public static ResidentialDialAnswer validatedConfig(int port, String keyHex, String relayHost, String protocol) {
      int length = keyHex.length();
      // Key length must be 8 to 64 characters inclusive; a 6-character key returns null before any
      // character is inspected.
      if (8 <= length && length < 65) {
         // only hexadecimal digits are accepted
         for (int index = 0; index < keyHex.length(); index++) {
            char ch = keyHex.charAt(index);
            // ':' and 'g'/'G' are the characters just past '9' and 'f'/'F', so the accepted ranges
            // are 0-9, a-f and A-F.
            if (('0' > ch || ch >= ':') && ('a' > ch || ch >= 'g') && ('A' > ch || ch >= 'G')) {
               return null;
            }
         }

         // Port must lie in 1 to 65535, and the protocol must match residential_carrier_v1
         // exactly, case included.
         if (!HostChecks.isHost(relayHost) || 1 > port || port >= 65536 || !protocol.equals("residential_carrier_v1")) {
            return null;
         }

         // Only key, host, port and protocol are filled; every remaining field is null, false or
         // 0.
         return new ResidentialDialAnswer(keyHex, relayHost, port, protocol, null, null, null, null, null, null, null, null, null, null, false, 0, 0);
      } else {
         return null;
      }
   }

   public static ResidentialDialHints fromBundle(Bundle bundle) {
      String rawSessionRef = bundle.getString("residential_session_ref");
      String sessionRef;
      if (rawSessionRef != null) {
         // the session reference is kept only when it parses as a UUID
         Object parsed;
         try {
            parsed = UUID.fromString(rawSessionRef).toString();
         } catch (Throwable e) {
            parsed = kotlin.ResultKt.createFailure(e);
         }

         // The kept value is the UUID's own string form, so uppercase hex input comes back
         // lowercase.
         sessionRef = (String)(parsed instanceof Failure ? null : parsed);
      } else {
         sessionRef = null;
      }

      String countryCode;
      String rawCountryCode = bundle.getString("residential_country_code");
      validCode: {
         if (rawCountryCode != null) {
            // Locale.ROOT keeps locale rules from changing the letters; "us" becomes "US", while
            // "u1" or "usa" yields null.
            countryCode = rawCountryCode.toUpperCase(Locale.ROOT);
            if (countryCode.length() == 2) {
               int index = 0;

               while (true) {
                  if (index >= countryCode.length()) {
                     // Leaving the labeled block skips the null assignment below; breaking only
                     // the loop falls through to it.
                     break validCode;
                  }

                  // Character.isLetter accepts any Unicode letter, not only A to Z.
                  if (!Character.isLetter(countryCode.charAt(index))) {
                     break;
                  }

                  index++;
               }
            }
         }

         countryCode = null;
      }

      long startedAt = bundle.getLong("residential_dial_started_at_ms", -1L);
      Long dialStartedAt;
      // A missing key reads as -1, so absent, zero and negative times all become null.
      if (startedAt <= 0L) {
         dialStartedAt = null;
      } else {
         dialStartedAt = startedAt;
      }

      long generation = bundle.getLong("telemetry_owner_generation", -1L);
      Long ownerGeneration;
      // The owner generation follows the same rule: only positive values are kept.
      if (generation <= 0L) {
         ownerGeneration = null;
      } else {
         ownerGeneration = generation;
      }

      return new ResidentialDialHints(dialStartedAt, ownerGeneration, sessionRef, countryCode);
   }
}

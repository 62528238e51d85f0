/*
 * Immutable record of one dial: server config, target identity, telemetry session reference,
 * country code, start time in milliseconds, telemetry owner and optional datagram material. It
 * only carries values; equality compares all seven fields, hashing combines them in the same
 * order, and toString lists them by name.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.server.ServerConfig;


public final class DialResult {
   public final ServerConfig config;
   public final DialTarget identity;
   public final String telemetrySessionRef;
   public final String countryCode;
   public final long dialStartedAtMs;
   public final TelemetryOwner telemetryOwner;
   public final DialAnswer datagramMaterial;

   /**
    * No argument is checked; hashCode later dereferences config, identity and telemetryOwner, so a
    * null in any of those makes hashCode throw NullPointerException even though equals tolerates
    * it.
    */
   public DialResult(ServerConfig config, DialTarget identity, String telemetrySessionRef, String countryCode, long dialStartedAtMs, TelemetryOwner telemetryOwner, DialAnswer datagramMaterial) {
      this.config = config;
      this.identity = identity;
      this.telemetrySessionRef = telemetrySessionRef;
      this.countryCode = countryCode;
      this.dialStartedAtMs = dialStartedAtMs;
      this.telemetryOwner = telemetryOwner;
      this.datagramMaterial = datagramMaterial;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DialResult)) {
         return false;
      } else {
         DialResult result = (DialResult)other;
         if (!Intrinsics.areEqual(this.config, result.config)) {
            return false;
         } else if (!Intrinsics.areEqual(this.identity, result.identity)) {
            return false;
         } else if (!Intrinsics.areEqual(this.telemetrySessionRef, result.telemetrySessionRef)) {
            return false;
         } else if (!Intrinsics.areEqual(this.countryCode, result.countryCode)) {
            return false;
         } else if (this.dialStartedAtMs != result.dialStartedAtMs) {
            return false;
         } else if (!Intrinsics.areEqual(this.telemetryOwner, result.telemetryOwner)) {
            return false;
         } else if (!Intrinsics.areEqual(this.datagramMaterial, result.datagramMaterial)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The running value is multiplied by 31 before each field is added; the HashUtils helpers
      // receive the running value, the multiplier 31 and the next field in order.
      int configHash = this.config.hashCode() * 31;
      int partial = HashUtils.hashLong(HashUtils.hashString(HashUtils.hashString((this.identity.hashCode() + configHash) * 31, 31, this.telemetrySessionRef), 31, this.countryCode), 31, this.dialStartedAtMs);
      int ownerHash = (this.telemetryOwner.hashCode() + partial) * 31;
      DialAnswer material = this.datagramMaterial;
      // datagramMaterial is the only field hashed null-safely, contributing 0 when absent.
      return ownerHash + (material == null ? 0 : material.hashCode());
   }

   @Override
   public final String toString() {
      return "DialResult(config=" + this.config + ", identity=" + this.identity + ", telemetrySessionRef=" + this.telemetrySessionRef + ", countryCode=" + this.countryCode + ", dialStartedAtMs=" + this.dialStartedAtMs + ", telemetryOwner=" + this.telemetryOwner + ", datagramMaterial=" + this.datagramMaterial + ")";
   }
}

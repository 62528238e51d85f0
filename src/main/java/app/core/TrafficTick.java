/*
 * Event pairing a session identity with its traffic counters. equals compares both fields with
 * null-tolerant areEqual. hashCode combines them as session hash times 31 plus traffic hash, and
 * toString names both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TrafficTick implements Event2 {
  public final SessionIdentity session;
  public final TrafficCounters traffic;

  public TrafficTick(SessionIdentity session, TrafficCounters traffic) {
    this.session = session;
    this.traffic = traffic;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof TrafficTick)) return false;
    TrafficTick that = (TrafficTick) other;
    return Intrinsics.areEqual(session, that.session) && Intrinsics.areEqual(traffic, that.traffic);
  }

  @Override
  public final int hashCode() {
    // Both fields feed the hash, so two ticks that are equal under equals also hash alike.
    return traffic.hashCode() + session.hashCode() * 31;
  }

  @Override
  public final String toString() {
    return "TrafficTick(session=" + session + ", traffic=" + traffic + ")";
  }
}

/*
 * Immutable value object for stored session data: two presence flags, three nullable strings for
 * config JSON, server name and server config JSON, and a config version. Equality, hash code and
 * string form all use these six fields, and the strings are compared in a null-tolerant way
 * through Intrinsics.areEqual.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SessionStorageValues {

  public final boolean hasSession;

  public final boolean hasSessionKeyPresent;

  public final String configJson;

  public final String serverName;

  public final String serverConfigJson;

  public final int configVersion;

  public SessionStorageValues(boolean hasSession, boolean hasSessionKeyPresent, String configJson, String serverName, String serverConfigJson, int configVersion) {
    this.hasSession = hasSession;
    this.hasSessionKeyPresent = hasSessionKeyPresent;
    this.configJson = configJson;
    this.serverName = serverName;
    this.serverConfigJson = serverConfigJson;
    this.configVersion = configVersion;
  }

  @Override
  public boolean equals(Object o) {
    // The reference check comes first. Any object that is not a SessionStorageValues, null
    // included, is unequal before any fields are compared in declaration order.
    if (this == o) return true;
    if (!(o instanceof SessionStorageValues)) return false;
    SessionStorageValues sessionStorage = (SessionStorageValues) o;
    if (hasSession != sessionStorage.hasSession) return false;
    if (hasSessionKeyPresent != sessionStorage.hasSessionKeyPresent) return false;
    if (!Intrinsics.areEqual(configJson, sessionStorage.configJson)) return false;
    if (!Intrinsics.areEqual(serverName, sessionStorage.serverName)) return false;
    if (!Intrinsics.areEqual(serverConfigJson, sessionStorage.serverConfigJson)) return false;
    return configVersion == sessionStorage.configVersion;
  }

  @Override
  public int hashCode() {
    // Fields are folded in declaration order with multiplier 31, and a null string counts as 0, so
    // equal objects hash equally even when they hold nulls.
    int result = Boolean.hashCode(this.hasSession);
    result = HashUtils.combineBoolean(result * 31, 31, this.hasSessionKeyPresent);
    result = (result + (configJson == null ? 0 : configJson.hashCode())) * 31;
    result = (result + (serverName == null ? 0 : serverName.hashCode())) * 31;
    result = (result + (serverConfigJson == null ? 0 : serverConfigJson.hashCode())) * 31;
    // The version is added last, without a further multiply.
    return Integer.hashCode(configVersion) + result;
  }

  @Override
  public String toString() {
    // Produces text such as SessionStorageValues(hasSession=true, ..., configVersion=2), and null
    // strings print as null.
    return new StringBuilder()
      .append("SessionStorageValues(")
      .append("hasSession=").append(hasSession).append(", ")
      .append("hasSessionKeyPresent=").append(hasSessionKeyPresent).append(", ")
      .append("configJson=").append(configJson).append(", ")
      .append("serverName=").append(serverName).append(", ")
      .append("serverConfigJson=").append(serverConfigJson).append(", ")
      .append("configVersion=").append(configVersion)
      .append(")")
      .toString();
  }
}

/*
 * Immutable value describing a session's server configuration, its owner and its fleet-admission
 * settings. The primary constructor rejects null configJson, serverName and ownerId, while
 * carrierConfigJson may be null. A constructor that takes a mask fills in defaults before
 * delegating. copyWithAdmission derives a snapshot that differs only in the carrier config and the
 * admission flag. equals, hashCode and toString cover all nine fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.server.ServerConfig;

public final class SessionSnapshot {
    public final String configJson;
    public final String serverName;
    public final ServerConfig serverConfig;
    public final int configVersion;
    public final String ownerId;
    public final long ownerGeneration;
    public final int schemaVersion;
    public final String carrierConfigJson;
    public final boolean requiresFleetAdmission;


    /**
     * Every other field is copied unchanged and checked again for null. The primary constructor's
     * argument order is configVersion, schemaVersion, ownerGeneration, then serverConfig.
     */
    public static SessionSnapshot copyWithAdmission(SessionSnapshot snapshot, String carrierConfigJson, boolean requiresFleetAdmission) {
        String configJson = snapshot.configJson;
        Intrinsics.checkNotNullParameter(configJson, "configJson");
        String serverName = snapshot.serverName;
        Intrinsics.checkNotNullParameter(serverName, "serverName");
        ServerConfig serverConfig = snapshot.serverConfig;
        Intrinsics.checkNotNullParameter(serverConfig, "serverConfig");
        String ownerId = snapshot.ownerId;
        Intrinsics.checkNotNullParameter(ownerId, "ownerId");
        return new SessionSnapshot(snapshot.configVersion, snapshot.schemaVersion, snapshot.ownerGeneration, serverConfig, configJson, serverName, ownerId, carrierConfigJson, requiresFleetAdmission);
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionSnapshot)) {
            return false;
        }
        SessionSnapshot sessionSnapshot = (SessionSnapshot) obj;
        // All nine fields are compared. areEqual lets two null carrierConfigJson values match.
        return Intrinsics.areEqual(this.configJson, sessionSnapshot.configJson) && Intrinsics.areEqual(this.serverName, sessionSnapshot.serverName) && Intrinsics.areEqual(this.serverConfig, sessionSnapshot.serverConfig) && this.configVersion == sessionSnapshot.configVersion && Intrinsics.areEqual(this.ownerId, sessionSnapshot.ownerId) && this.ownerGeneration == sessionSnapshot.ownerGeneration && this.schemaVersion == sessionSnapshot.schemaVersion && Intrinsics.areEqual(this.carrierConfigJson, sessionSnapshot.carrierConfigJson) && this.requiresFleetAdmission == sessionSnapshot.requiresFleetAdmission;
    }


    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31 through the HashUtils helpers,
        // which keeps the hash consistent with equals.
        int mixString = HashUtils.mixString(this.configJson.hashCode() * 31, 31, this.serverName);
        int hash = (this.serverConfig.hashCode() + mixString) * 31;
        int mixLong = HashUtils.mixLong(HashUtils.mixString(HashUtils.mixInt(this.configVersion, hash, 31), 31, this.ownerId), 31, this.ownerGeneration);
        int mixInt2 = HashUtils.mixInt(this.schemaVersion, mixLong, 31);
        String str = this.carrierConfigJson;
        // A null carrierConfigJson contributes 0, matching the way equals treats two nulls as
        // equal.
        int hash2 = (mixInt2 + (str == null ? 0 : str.hashCode())) * 31;
        return Boolean.hashCode(this.requiresFleetAdmission) + hash2;
    }


    @Override
    public final String toString() {
        // The output lists every field in declaration order, including the full configJson text.
        StringBuilder sb = new StringBuilder("SessionSnapshot(configJson=");
        sb.append(this.configJson);
        sb.append(", serverName=");
        sb.append(this.serverName);
        sb.append(", serverConfig=");
        sb.append(this.serverConfig);
        sb.append(", configVersion=");
        sb.append(this.configVersion);
        sb.append(", ownerId=");
        sb.append(this.ownerId);
        sb.append(", ownerGeneration=");
        sb.append(this.ownerGeneration);
        sb.append(", schemaVersion=");
        sb.append(this.schemaVersion);
        sb.append(", carrierConfigJson=");
        sb.append(this.carrierConfigJson);
        sb.append(", requiresFleetAdmission=");
        return MiscUtils.appendBoolString(sb, this.requiresFleetAdmission, ")");
    }

    // Bits 0x40, 0x80 and 0x100 of the mask select defaults for schemaVersion, carrierConfigJson and requiresFleetAdmission.
    public SessionSnapshot(int i, int i2, int i3, long j, ServerConfig serverConfig, String str, String str2, String str3, String str4, boolean z) {
        // For example, mask 0xC0 (64 plus 128) gives schemaVersion 4 and a null carrierConfigJson
        // while keeping the passed admission flag. Bits below 0x40 have no effect here.
        this(i, (i3 & 64) != 0 ? 4 : i2, j, serverConfig, str, str2, str3, (i3 & 128) != 0 ? null : str4, (i3 & 256) != 0 ? false : z);
    }

    /**
     * Argument order differs from field order: i is configVersion, i2 schemaVersion, j
     * ownerGeneration, str configJson, str2 serverName, str3 ownerId, str4 carrierConfigJson and z
     * requiresFleetAdmission.
     */
    public SessionSnapshot(int i, int i2, long j, ServerConfig serverConfig, String str, String str2, String str3, String str4, boolean z) {
        Intrinsics.checkNotNullParameter(str, "configJson");
        Intrinsics.checkNotNullParameter(str2, "serverName");
        Intrinsics.checkNotNullParameter(str3, "ownerId");
        this.configJson = str;
        this.serverName = str2;
        this.serverConfig = serverConfig;
        this.configVersion = i;
        this.ownerId = str3;
        this.ownerGeneration = j;
        this.schemaVersion = i2;
        this.carrierConfigJson = str4;
        this.requiresFleetAdmission = z;
    }
}

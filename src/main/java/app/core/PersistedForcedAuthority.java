/*
 * A value object that records an update manifest, a required version code and an artifact phase,
 * with equality and hashing over all three.
 */
package app.core;

import com.jalsavik.aegissole.core.update.UpdateManifest;
import kotlin.jvm.internal.Intrinsics;

public final class PersistedForcedAuthority {
    public final AuthorityStatus artifactPhase;
    public final UpdateManifest manifest;
    public final long requiredVersionCode;

    public PersistedForcedAuthority(UpdateManifest updateManifest, long j, AuthorityStatus authorityStatus) {
        // The manifest and the phase must be non-null; the constructor throws if either is null.
        Intrinsics.checkNotNullParameter(updateManifest, "manifest");
        Intrinsics.checkNotNullParameter(authorityStatus, "artifactPhase");
        this.manifest = updateManifest;
        this.requiredVersionCode = j;
        this.artifactPhase = authorityStatus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersistedForcedAuthority)) {
            return false;
        }
        PersistedForcedAuthority persistedForcedAuthority = (PersistedForcedAuthority) obj;
        // artifactPhase is compared by reference with ==, while the manifest uses equals.
        return Intrinsics.areEqual(this.manifest, persistedForcedAuthority.manifest) && this.requiredVersionCode == persistedForcedAuthority.requiredVersionCode && this.artifactPhase == persistedForcedAuthority.artifactPhase;
    }

    @Override
    public final int hashCode() {
        // The manifest hash, multiplied by 31, is combined with the version code through
        // combineLong, and the phase hash is then added, so every field affects the hash.
        return this.artifactPhase.hashCode() + HashUtils.combineLong(this.manifest.hashCode() * 31, 31, this.requiredVersionCode);
    }

    @Override
    public final String toString() {
        return "PersistedForcedAuthority(manifest=" + this.manifest + ", requiredVersionCode=" + this.requiredVersionCode + ", artifactPhase=" + this.artifactPhase + ")";
    }
}

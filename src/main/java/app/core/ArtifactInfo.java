/*
 * Immutable value pairing a long version code with a digest string, with value-based equality and
 * hashing.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ArtifactInfo {
    public final long versionCode;
    public final String digest;

    public ArtifactInfo(long versionCode, String digest) {
        this.versionCode = versionCode;
        this.digest = digest;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArtifactInfo)) {
            return false;
        }
        ArtifactInfo artifactInfo = (ArtifactInfo) obj;
        // Instances match only when both fields match; Intrinsics.areEqual compares the digests
        // without failing on null.
        return this.versionCode == artifactInfo.versionCode && Intrinsics.areEqual(this.digest, artifactInfo.digest);
    }

    public final int hashCode() {
        // Hash is digest hash plus 31 times the version code hash; versionCode 5 gives
        // digest.hashCode() + 155.
        return this.digest.hashCode() + (Long.hashCode(this.versionCode) * 31);
    }

    public final String toString() {
        return "Artifact(versionCode=" + this.versionCode + ", digest=" + this.digest + ")";
    }
}

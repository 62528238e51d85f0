/*
 * Wraps one non-null update manifest as a CheckResult outcome, with equality and hashing based
 * only on that manifest, so two results holding equal manifests compare equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.update.UpdateManifest;

public final class CheckSuccess implements CheckResult {
    public final UpdateManifest manifest;

    public CheckSuccess(UpdateManifest updateManifest) {
        // A null manifest fails here with the Kotlin runtime's null-parameter exception, which
        // lets hashCode and toString use the field without a check.
        Intrinsics.checkNotNullParameter(updateManifest, "manifest");
        this.manifest = updateManifest;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckSuccess)) {
            return false;
        }
        CheckSuccess checkSuccess = (CheckSuccess) obj;
        if (Intrinsics.areEqual(this.manifest, checkSuccess.manifest)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.manifest.hashCode();
    }

    public final String toString() {
        UpdateManifest updateManifest = this.manifest;
        return "Accepted(manifest=" + updateManifest + ")";
    }
}

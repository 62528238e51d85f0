/*
 * Key that pairs a non-empty package name with a trust flag and a fixed second package name.
 * Equality and hash cover the package name, the fixed name and the flag, and toString returns the
 * package name alone.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class GmsPackageKey {
    public final String packageName;
    public final boolean isTrusted;
    public final String gmsPackageName;

    public GmsPackageKey(String packageName, boolean isTrusted) {
        // Rejects an empty package name before it is stored.
        ResultKt.checkNotEmpty(packageName);
        this.packageName = packageName;
        ResultKt.checkNotEmpty("com.google.android.gms");
        this.gmsPackageName = "com.google.android.gms";
        this.isTrusted = isTrusted;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GmsPackageKey)) {
            return false;
        }
        GmsPackageKey gmsPackageKey = (GmsPackageKey) obj;
        return Intrinsics.areEqual(this.packageName, gmsPackageKey.packageName) && Intrinsics.areEqual(this.gmsPackageName, gmsPackageKey.gmsPackageName) && Intrinsics.areEqual((Object) null, null) && this.isTrusted == gmsPackageKey.isTrusted;
    }

    public final int hashCode() {
        // The fields appear in the same order that equals checks them, so equal keys produce the
        // same hash.
        return Arrays.hashCode(new Object[]{this.packageName, this.gmsPackageName, null, 4225, Boolean.valueOf(this.isTrusted)});
    }

    public final String toString() {
        String str = this.packageName;
        if (str == null) {
            ResultKt.checkNotNull(null);
            throw null;
        }
        return str;
    }
}

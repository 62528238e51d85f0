package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Parcelable flag entry whose effective version is the override unless the override is -1.
 */
public final class FeatureRollout extends ParcelableBase {
    public static final Parcelable.Creator<FeatureRollout> CREATOR = new ParcelCreatorFactory(28);
    public final String name;
    public final int fallbackVersion;
    public final long versionOverride;
    public final boolean fullyRolledOut;

    public FeatureRollout(String str, int i, long j, boolean z) {
        this.name = str;
        this.fallbackVersion = i;
        this.versionOverride = j;
        this.fullyRolledOut = z;
    }

    public FeatureRollout(String str) {
        // The default override of 1 means getVersion returns 1 and the fallback of -1 is ignored.
        this(str, -1, 1L, false);
    }

    public final long getVersion() {
        // Example: with an override of -1 and a fallback of 7 the version is 7; with an override
        // of 3 it is 3.
        return this.versionOverride == -1 ? this.fallbackVersion : this.versionOverride;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof FeatureRollout)) {
            return false;
        }
        FeatureRollout featureRollout = (FeatureRollout) obj;
        // Equality uses the effective version, so entries with different raw fields but the same
        // resolved version are equal.
        return Intrinsics.areEqual(this.name, featureRollout.name) && getVersion() == featureRollout.getVersion() && this.fullyRolledOut == featureRollout.fullyRolledOut;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(getVersion()), Boolean.valueOf(this.fullyRolledOut)});
    }

    public final String toString() {
        ToStringHelper toStringHelper = new ToStringHelper(this);
        toStringHelper.add(this.name, "name");
        toStringHelper.add(Long.valueOf(getVersion()), "version");
        toStringHelper.add(Boolean.valueOf(this.fullyRolledOut), "is_fully_rolled_out");
        return toStringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int iBeginHeader = ParcelUtils.beginHeader(parcel, 20293);
        ParcelUtils.writeString(parcel, 1, this.name);
        // Each field header gives its id and byte size, 4 for an int and 8 for a long.
        ParcelUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.fallbackVersion);
        long version = getVersion();
        ParcelUtils.writeHeader(parcel, 3, 8);
        // The resolved version is written, not the raw override, so a read back always sees an
        // override that is not -1.
        parcel.writeLong(version);
        ParcelUtils.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.fullyRolledOut ? 1 : 0);
        ParcelUtils.finishHeader(parcel, iBeginHeader);
    }
}

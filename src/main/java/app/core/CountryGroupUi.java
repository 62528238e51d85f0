/*
 * Immutable value holder for one country's group of servers: a code, a display name, a flag
 * string, the server list and whether the group is expanded. All five fields take part in equals,
 * hashCode and toString, so two instances built from equal values compare equal even when they are
 * distinct objects.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CountryGroupUi {
    @NonNull
    public final String countryCode;

    @NonNull
    public final String countryName;

    @NonNull
    public final String flagEmoji;

    /**
     * The caller's ArrayList is stored as given, not copied, so later changes made through the
     * caller's reference show up here and change the results of equals and hashCode.
     */
    @NonNull
    public final ArrayList servers;
    public final boolean isExpanded;

    public CountryGroupUi(@NonNull String countryCode, @NonNull String countryName, @NonNull String flagEmoji, @NonNull ArrayList servers, boolean isExpanded) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(flagEmoji, "");
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.flagEmoji = flagEmoji;
        this.servers = servers;
        this.isExpanded = isExpanded;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CountryGroupUi)) {
            return false;
        }
        CountryGroupUi other = (CountryGroupUi) o;
        // Because isExpanded is compared too, two groups that differ only in their expanded state
        // are unequal.
        return Intrinsics.areEqual(this.countryCode, other.countryCode) && this.countryName.equals(other.countryName) && Intrinsics.areEqual(this.flagEmoji, other.flagEmoji) && this.servers.equals(other.servers) && this.isExpanded == other.isExpanded;
    }

    @Override
    public final int hashCode() {
        // Folds countryCode, countryName and flagEmoji in declaration order through HashUtils.mix
        // with 31 as the factor, then the list and the boolean, keeping the hash consistent with
        // the fields that equals compares.
        int countryName = HashUtils.mix(HashUtils.mix(this.countryCode.hashCode() * 31, 31, this.countryName), 31, this.flagEmoji);
        int servers = (this.servers.hashCode() + countryName) * 31;
        return Boolean.hashCode(this.isExpanded) + servers;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("CountryGroupUi(countryCode=");
        sb.append(this.countryCode);
        sb.append(", countryName=");
        sb.append(this.countryName);
        sb.append("");
        sb.append(this.flagEmoji);
        sb.append(", servers=");
        sb.append(this.servers);
        sb.append(", isExpanded=");
        return MiscUtils.appendBoolString(sb, this.isExpanded, ")");
    }
}

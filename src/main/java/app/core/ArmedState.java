/*
 * Immutable pair of a non-null id and a non-null name, with value equality, hashing and a text
 * form built from both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ArmedState {
    public final String id;
    public final String name;

    public ArmedState(String id, String name) {
        // Both arguments must be non-null, and Intrinsics throws otherwise; this is why hashCode
        // can call hashCode on both fields without a null check.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ArmedState)) return false;
        ArmedState that = (ArmedState) other;
        if (!Intrinsics.areEqual(this.id, that.id)) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, an id hash of 1 and a name hash of 2 give 1 * 31 + 2 = 33.
        return this.id.hashCode() * 31 + this.name.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Armed(id=");
        sb.append(this.id);
        sb.append(", name=");
        // The result of appendTwoStrings is the returned text.
        return MiscUtils.appendTwoStrings(sb, this.name, ")");
    }
}

/*
 * Immutable wrapper around a non-null string, compared, hashed and printed by that string.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Token2 {

    public final String value;

    public Token2(String str) {
        // A null value throws here, so hashCode can call value.hashCode without a check.
        Intrinsics.checkNotNullParameter(str, "value");
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Token2)) {
            return false;
        }
        Token2 other = (Token2)obj;
        return Intrinsics.areEqual(value, other.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        // The text form uses the name Token rather than Token2.
        return MiscUtils.appendTwoStrings(new StringBuilder("Token(value="), value, ")");
    }
}

/*
 * Implements reflection's WildcardType with at most one lower bound and exactly one upper bound,
 * checking both on construction. Equality goes through TypeUtil, so it can match other
 * WildcardType implementations.
 */
package app.core;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeImpl implements WildcardType {
    public final Type lowerBound;
    public final Type upperBound;

    /**
     * A lower bound requires the upper bound to be Object and gives "? super T". Otherwise the
     * single upper bound is stored and lowerBound stays null. A null bound makes throw null raise
     * NullPointerException.
     */
    public WildcardTypeImpl(Type[] upper, Type[] lower) {
        if (lower.length > 1) {
            throw new IllegalArgumentException();
        }
        if (upper.length != 1) {
            throw new IllegalArgumentException();
        }
        if (lower.length == 1) {
            if (lower[0] == null) {
                throw null;
            }
            TypeUtil.checkNotPrimitive(lower[0]);
            if (upper[0] != Object.class) {
                throw new IllegalArgumentException();
            }
            this.lowerBound = lower[0];
            this.upperBound = Object.class;
            return;
        }
        if (upper[0] == null) {
            throw null;
        }
        TypeUtil.checkNotPrimitive(upper[0]);
        this.lowerBound = null;
        this.upperBound = upper[0];
    }

    public final boolean equals(Object obj) {
        return (obj instanceof WildcardType) && TypeUtil.equal(this, (WildcardType) obj);
    }

    public final Type[] getLowerBounds() {
        Type type = this.lowerBound;
        // Without a lower bound the shared TypeUtil.EMPTY_TYPE_ARRAY is returned; otherwise a new
        // one-element array.
        return type != null ? new Type[]{type} : TypeUtil.EMPTY_TYPE_ARRAY;
    }

    public final Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    public final int hashCode() {
        Type type = this.lowerBound;
        // With no lower bound the left side is 1, so an upper bound hashing to h gives 1 ^ (h +
        // 31).
        return (type != null ? type.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    public final String toString() {
        if (this.lowerBound != null) {
            return "? super " + TypeUtil.typeToString(this.lowerBound);
        }
        Type type = this.upperBound;
        // An Object upper bound prints as a bare "?".
        return type == Object.class ? "?" : "? extends " + TypeUtil.typeToString(type);
    }
}

package app.core;

/** Stand-in: Compose's TextUnitType (the unit bits of a packed text unit; see {@link TextUnits}). */
public final class UnitType {
    public final long type;

    public UnitType(long type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UnitType && ((UnitType) other).type == type;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(type);
    }

    @Override
    public String toString() {
        return type == TextUnits.TYPE_SP ? "Sp" : type == TextUnits.TYPE_EM ? "Em" : "Unspecified";
    }

    /** TextUnitType.equals on the packed unit bits. */
    public static boolean sameType(long type, long other) {
        return type == other;
    }
}

package a;

/** Stand-in: Firebase's Qualified (a qualifier annotation and a type) under its shrunk name. */
public final class ct0 {
    public final Class a;
    public final Class b;

    public ct0(Class qualifier, Class type) {
        this.a = qualifier;
        this.b = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ct0 && ((ct0) other).a.equals(this.a) && ((ct0) other).b.equals(this.b);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode() * 31 + this.b.hashCode();
    }

    /**
     * The qualifier is always printed here, while Firebase's Qualified prints only the type name
     * for an unqualified type.
     */
    @Override
    public String toString() {
        return "@" + this.a.getName() + " " + this.b.getName();
    }
}

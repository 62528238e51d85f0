/*
 * Immutable result that records how many items were added; equality and hashing use only that
 * count.
 */
package app.core;

public final class AddSuccess extends MarkerBase {
    public final int added;

    public AddSuccess(int added) {
        super();
        this.added = added;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof AddSuccess)) {
            return false;
        }
        AddSuccess other = (AddSuccess)object;
        return this.added == other.added;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.added);
    }

    @Override
    public final String toString() {
        // Builds text such as Success(added=3) for an added value of 3.
        return MiscUtils.appendIntAndString(new StringBuilder("Success(added="), this.added, ")");
    }
}

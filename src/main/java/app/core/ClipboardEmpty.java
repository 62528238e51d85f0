/*
 * Stateless InitCallback marker with one shared instance, EMPTY. Every instance of the class is
 * equal to every other and shares one fixed hash code and name.
 */
package app.core;

public final class ClipboardEmpty extends InitCallback {
    public static final ClipboardEmpty EMPTY = new ClipboardEmpty();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // No fields are compared, because the type carries no state.
        return obj instanceof ClipboardEmpty;
    }

    @Override
    public final int hashCode() {
        return 935910131;
    }

    @Override
    public final String toString() {
        return "ClipboardEmpty";
    }
}

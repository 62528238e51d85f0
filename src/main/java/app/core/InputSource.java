/*
 * Wraps an int code with value equality. Its printed name is Touch for 1, Keyboard for 2, and
 * Error otherwise.
 */
package app.core;

public final class InputSource {
    public final int value;

    public InputSource(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal whenever their codes match, including codes that print as Error.
        if (obj instanceof InputSource) {
            if (this.value == ((InputSource) obj).value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        int value = this.value;
        // Only 1 and 2 have names, so 0, negatives and any larger code all print as Error.
        if (value == 1) {
            return "Touch";
        }
        if (value == 2) {
            return "Keyboard";
        }
        return "Error";
    }
}

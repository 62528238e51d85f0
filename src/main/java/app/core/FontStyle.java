/*
 * Wraps an int style value compared by value. toString names 0 as Normal, 1 as Italic, and any
 * other value, such as 2 or -1, as Invalid.
 */
package app.core;

public final class FontStyle {
    public final int value;


    public final boolean equals(Object obj) {
        if ((obj instanceof FontStyle) && this.value == ((FontStyle) obj).value) {
            return true;
        }
        return false;
    }


    public final int hashCode() {
        return Integer.hashCode(this.value);
    }


    public final String toString() {
        int i = this.value;
        if (i == 0) {
            return "Normal";
        }
        if (i == 1) {
            return "Italic";
        }
        return "Invalid";
    }

    public FontStyle(int i) {
        this.value = i;
    }
}

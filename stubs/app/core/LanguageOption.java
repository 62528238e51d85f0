package app.core;

/**
 * Stand-in for kotlin.Pair under the callers' name LanguageOption (the settings' language options: the tag first,
 * the label's string resource second), with the public fields the callers read.
 */
public final class LanguageOption {
    public final Object first;
    public final Object second;

    public LanguageOption(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LanguageOption && java.util.Objects.equals(first, ((LanguageOption) other).first)
                && java.util.Objects.equals(second, ((LanguageOption) other).second);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(first) * 31 + java.util.Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}

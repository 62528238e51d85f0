package app.core;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntPair)) {
            return false;
        }
        IntPair otherPair = (IntPair) other;
        return this.first == otherPair.first && this.second == otherPair.second;
    }

    @Override
    public final int hashCode() {
        // XOR of the fields is consistent with equals, but symmetric pairs such as (1,2) and (2,1)
        // share a hash.
        return first ^ second;
    }

    @Override
    public final String toString() {
        // Renders as first(second), e.g. 3(7).
        return MiscUtils.appendIntChar(new StringBuilder().append(first).append("("), second, ')');
    }
}

package app.core;

/** Stand-in: Compose's TextAlign value (callers name it TextConfig); kept, not applied. */
public final class TextConfig {
    public final int value;

    public TextConfig(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextConfig && ((TextConfig) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}

package app.core;

/**
 * Stand-in for Compose Material's CardColors under the callers' name: container, content, disabled container and
 * disabled content colours (the stand-in draws none of them).
 */
public final class TextColorSet {
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final long disabled;

    public TextColorSet(long primary, long secondary, long tertiary, long disabled) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.disabled = disabled;
    }
}

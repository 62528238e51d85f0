package app.core;

/** The log under the name some callers give it (the push service): LogTree is the one. */
public interface Logger {
    void setTag(String tag);

    void debug(String message, Object... args);

    void info(String message, Object... args);
}

package app.core;

public abstract class Constants {
    public static final LogLevel DEFAULT_LEVEL;

    static {
        LogLevel level = LogLevel.DEFAULT;
        // Registers the default level with the backend once, when the class loads.
        LogBackend.register(3, level);
        DEFAULT_LEVEL = level;
    }
}

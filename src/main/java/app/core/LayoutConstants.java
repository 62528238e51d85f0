package app.core;

public abstract class LayoutConstants {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // Reading the field makes sure LayoutState is initialised
        int current = LayoutState.current;
    }
}

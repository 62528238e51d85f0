package app.core;

/** Holds the status listener a bridge session reports to. */
public final class ConfigHolder2 {
    public Object listener;
}

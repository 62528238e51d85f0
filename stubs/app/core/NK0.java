package app.core;

/** Stand-in: the shrunk name the screens give a one-argument callback (the points screen's navigation, the list's expansion). */
public interface NK0 {
    Object invoke(Object value);
}

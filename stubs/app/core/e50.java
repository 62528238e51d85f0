package app.core;

/** Stand-in: androidx's LifecycleOwner under its shrunk name (the activity, Canvas2, is one). */
public interface e50 {
}

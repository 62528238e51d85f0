package app.core;

/** The callback IndexedLayoutSpec holds; it declares no members. */
public interface LayoutCallback {
}

package app.core;

/** Stand-in: Compose's ResolvedTextDirection under the callers' name TextDirection. */
public enum TextDirection {
    Ltr,
    Rtl
}

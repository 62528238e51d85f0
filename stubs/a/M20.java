package a;

/** Stand-in: Compose's LayoutDirection under its shrunk name. */
public enum M20 {
    Ltr,
    Rtl
}

package app.core;

/** Stand-in for material MenuItemColors / the menu's colours, kept as plain values. */
public final class MenuColors {
    public final long containerColor;
    public final long textColor;
    /**
     * One colour here; Material3 splits leading and trailing icon colours.
     */
    public final long iconColor;
    public final long disabledTextColor;
    public final long disabledIconColor;

    public MenuColors(long containerColor, long textColor, long iconColor, long disabledTextColor,
            long disabledIconColor) {
        this.containerColor = containerColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.disabledTextColor = disabledTextColor;
        this.disabledIconColor = disabledIconColor;
    }
}

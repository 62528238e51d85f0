package app.core;

/** Stand-in: material-icons' cache of built icons (Icons.Filled.PhotoCamera's backing field), filled by its first caller. */
public final class IconCache {
    public static ImageVector photoCamera;

    private IconCache() {
    }
}

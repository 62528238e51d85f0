package app.core;

/**
 * Stand-in: the icon holder the points entry (ComposableContent kind 8) calls under this shrunk name,
 * ServerSelector.entryIcon(): a Material icon, named, never drawn. Which icon it was is in no file. The name's other
 * shrunk members are not here; the server ranking is a.ServerSelector.
 */
public final class ServerSelector {
    private static XV entryIcon;

    private ServerSelector() {
    }

    public static XV entryIcon() {
        if (entryIcon == null) {
            entryIcon = new IconBuilder("PointsEntry", 24f, 24f, 24f, 24f, 0L, 0, false, 96).build();
        }
        return entryIcon;
    }
}

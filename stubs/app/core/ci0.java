package app.core;

/** Stand-in: the Spacer composable under its shrunk name (see Spacers). */
public final class ci0 {
    private ci0() {
    }

    /** The server list's country card (the holder's app composable; see ScreenContentParts). */
    public static void c(CountryGroupUi group, BR onSelect, BR onExpand, CoroutineScope3 composer, int changed) {
        ScreenContentPartsKt.countryCard(group, onSelect, onExpand, composer);
    }

    public static void i(CoroutineScope3 composer, Object modifier) {
        Spacers.i(composer, modifier);
    }
}

package app.core;

/**
 * Stand-in for the app's material button composables under this name (PrimaryButton,
 * SecondaryButton, text buttons), the border helper, the ExpandMore icon, and navigation-compose's
 * NavHost (render), and the flag emoji of a country code (flagEmoji). Its other meaning,
 * afterMigration (Room's step after a migration), is not Compose: it is at the end, with currentMillis (the
 * auth view model's clock for the register step's verification poll).
 */
public class EncoderImpl {
    private static VectorImage expandMore;

    /** A filled button with a label; with loading set it shows a progress indicator and takes no clicks. */
    public static void PrimaryButton(String label, Object onClick, Object modifier, boolean enabled, boolean loading,
            long containerColor, long contentColor, Object composer, int changed, int defaults) {
        boolean busy = MaterialNodes.given(defaults, 4) && loading;
        CoroutineScope3.Node node = MaterialNodes.labelButton(MaterialNodes.composer(composer), label, onClick,
                MaterialNodes.given(defaults, 2) ? modifier : null,
                (!MaterialNodes.given(defaults, 3) || enabled) && !busy);
        if (busy) {
            node.children.add(new CoroutineScope3.Node("progress"));
        }
    }

    public static void primaryButton(String label, Object onClick, Object modifier, boolean enabled, boolean loading,
            long containerColor, long contentColor, Object composer, int changed, int defaults) {
        PrimaryButton(label, onClick, modifier, enabled, loading, containerColor, contentColor, composer, changed,
                defaults);
    }

    /** An outlined button with a label. */
    public static void SecondaryButton(String label, Object onClick, Object modifier, boolean enabled, long color,
            Object composer, int changed, int defaults) {
        MaterialNodes.labelButton(MaterialNodes.composer(composer), label, onClick,
                MaterialNodes.given(defaults, 2) ? modifier : null, !MaterialNodes.given(defaults, 3) || enabled);
    }

    /** A text button with a label. */
    public static void textButton(String label, Object onClick, Object modifier, boolean enabled, long color,
            Object composer, int changed, int defaults) {
        SecondaryButton(label, onClick, modifier, enabled, color, composer, changed, defaults);
    }

    public static BorderStroke border(int width, long color) {
        return new BorderStroke(width, color);
    }

    /**
     * The flag emoji of a two-letter country code: each letter shifted to its regional indicator symbol
     * (127397 takes 'A' to U+1F1E6). Any other code is given back as it is.
     */
    public static String flagEmoji(String countryCode) {
        String code = countryCode.toUpperCase(java.util.Locale.ROOT);
        if (code.length() != 2 || !Character.isLetter(code.charAt(0)) || !Character.isLetter(code.charAt(1))) {
            return countryCode;
        }
        return new String(Character.toChars(code.charAt(0) + 127397)) + new String(Character.toChars(code.charAt(1) + 127397));
    }

    /** Icons.Filled.ExpandMore. */
    public static VectorIcon expandMore() {
        if (expandMore == null) {
            IconBuilder builder = new IconBuilder("Filled.ExpandMore", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            PathBuilder path = new PathBuilder();
            path.moveTo(16.59f, 8.59f);
            path.lineTo(12.0f, 13.17f);
            path.lineTo(7.41f, 8.59f);
            path.lineTo(6.0f, 10.0f);
            path.lineToRelative(6.0f, 6.0f);
            path.lineToRelative(6.0f, -6.0f);
            path.close();
            IconBuilder.addPath(builder, path.nodes, null);
            expandMore = builder.build();
        }
        return expandMore;
    }

    /**
     * NavHost(navController, startDestination, modifier, contentAlignment, route, enter, exit,
     * popEnter, popExit, builder): runs builder on a RouteGraphBuilder to give the controller its
     * graph, opens startDestination when the back stack is empty, and composes the current entry's
     * content in a "navhost" node, keyed by the entry so what a screen remembers is its entry's (and the
     * entry is the view-model owner its screen sees). Back
     * pops while more than one entry is on the stack. The transitions are accepted and not run.
     */
    public static void render(AppNavigator navigator, Object startDestination, Object modifier, Object contentAlignment,
            Object route, Object enterTransition, Object exitTransition, Object popEnterTransition,
            Object popExitTransition, Object builder, Object composer, int changed) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        RouteController controller = navigator.navigator;
        c.startReplaceGroup(-1431239034);
        if (c.changedInstance(builder) || controller.graph == null) {
            RouteGraphBuilder graph = new RouteGraphBuilder();
            ((kotlin.jvm.functions.Function1) builder).invoke(graph);
            controller.setGraph(graph.routes);
        }
        if (controller.backStack.isEmpty()) {
            controller.push(startDestination, null);
        }
        NavBackStackEntry entry = (NavBackStackEntry) controller.currentEntry.getValue();
        ContextFactory.rememberBack(c, controller.backStack.size() > 1, (kotlin.jvm.functions.Function0) () -> {
            navigator.popBackStack();
            return kotlin.Unit.INSTANCE;
        });
        // contentAlignment and route are never read here, whereas navigation-compose aligns each
        // screen in the host by contentAlignment and names the graph by route.
        CoroutineScope3.Node host = c.emit("navhost");
        CoroutineScope3.applyModifier(host, modifier);
        c.push(host);
        try {
            if (entry != null) {
                c.startMovableGroup(-1579360880, entry.id);
                // The entry owns its screen's view models (LocalViewModelStoreOwner).
                c.startProviders(java.util.Collections.singletonMap(LocalKey.VIEW_MODEL_STORE_OWNER, entry));
                try {
                    ((kotlin.jvm.functions.Function4) controller.contents.get(entry.destination.route))
                            .invoke(MaterialNodes.BOX_SCOPE, entry, c, 0);
                } finally {
                    c.endProviders();
                }
                c.endGroup(false);
            }
        } finally {
            c.pop();
        }
        c.endReplaceGroup();
    }

    /** After a migration: drops the FTS tables' content-sync triggers, as Room's DBUtil.dropFtsSyncTriggers. */
    public static void afterMigration(DatabaseConnection connection) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(RoomConnection.raw(connection));
    }

    /** The auth view model's clock: elapsed real time, as its resend countdown. */
    public static long currentMillis(SearchController owner) {
        return android.os.SystemClock.elapsedRealtime();
    }
}

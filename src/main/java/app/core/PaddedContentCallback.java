/*
 * Builds the app's navigation graph. invoke, given the graph builder, registers one destination
 * per route class, each a RouteScreen holding this callback and a kind number that picks the
 * screen. When a destination is shown, RouteScreen.invoke branches on that kind and gives each
 * screen its exits as Back, Open or Navigate objects built over the navigator. Any kind with no
 * branch falls back to RoutePlaceholder. Of the constructor's fields, only the navigator is read
 * by the code here.
 */
package app.core;

import com.jalsavik.aegissole.ui.navigation.AccountRoute;
import com.jalsavik.aegissole.ui.navigation.DashboardRoute;
import com.jalsavik.aegissole.ui.navigation.DevicesRoute;
import com.jalsavik.aegissole.ui.navigation.ForgotPasswordRoute;
import com.jalsavik.aegissole.ui.navigation.LegalRoute;
import com.jalsavik.aegissole.ui.navigation.LoginRoute;
import com.jalsavik.aegissole.ui.navigation.OTPRoute;
import com.jalsavik.aegissole.ui.navigation.OemGuideRoute;
import com.jalsavik.aegissole.ui.navigation.OnboardingRoute;
import com.jalsavik.aegissole.ui.navigation.PaywallRoute;
import com.jalsavik.aegissole.ui.navigation.PointsRoute;
import com.jalsavik.aegissole.ui.navigation.RegisterRoute;
import com.jalsavik.aegissole.ui.navigation.ServerImportRoute;
import com.jalsavik.aegissole.ui.navigation.ServerListRoute;
import com.jalsavik.aegissole.ui.navigation.SettingsRoute;
import com.jalsavik.aegissole.ui.navigation.SmartToolsRoute;
import com.jalsavik.aegissole.ui.navigation.StatisticsRoute;
import com.jalsavik.aegissole.ui.navigation.TvPairingRoute;
import com.jalsavik.aegissole.ui.navigation.WelcomeRoute;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;

/**
 * The nav graph: maps each route to its screen. A route whose screen has not come in yet shows a
 * placeholder with the route's name.
 */
public final class PaddedContentCallback implements UiCallback {
    public final AccountInfo session;
    public final ScopeHolder scopeHolder;
    public final AppNavigator navigator;
    public final boolean enabled;
    public final ValueSetter valueSetter;
    public final String label;
    public final String title;
    public final Long durationMs;
    public final ContentRenderer content;
    public final boolean expanded;

    public PaddedContentCallback(AccountInfo session, ScopeHolder scopeHolder, AppNavigator navigator, boolean enabled, ValueSetter valueSetter, String label, String title, Long durationMs, ContentRenderer content, boolean expanded) {
        this.session = session;
        this.scopeHolder = scopeHolder;
        this.navigator = navigator;
        this.enabled = enabled;
        this.valueSetter = valueSetter;
        this.label = label;
        this.title = title;
        this.durationMs = durationMs;
        this.content = content;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a RouteGraphBuilder; anything else fails this cast.
        RouteGraphBuilder graph = (RouteGraphBuilder) obj;
        // Kinds are not consecutive: 1 is for the placeholder, and 17 to 23, 26 and 27 are given
        // to no route here. Each number must match a branch in RouteScreen.invoke, or the route
        // shows its placeholder.
        graph.composable(Reflection.getOrCreateKotlinClass(WelcomeRoute.class), new RouteScreen(this, 0));
        graph.composable(Reflection.getOrCreateKotlinClass(LoginRoute.class), new RouteScreen(this, 2));
        graph.composable(Reflection.getOrCreateKotlinClass(OTPRoute.class), new RouteScreen(this, 3));
        graph.composable(Reflection.getOrCreateKotlinClass(ForgotPasswordRoute.class), new RouteScreen(this, 4));
        graph.composable(Reflection.getOrCreateKotlinClass(RegisterRoute.class), new RouteScreen(this, 5));
        graph.composable(Reflection.getOrCreateKotlinClass(AccountRoute.class), new RouteScreen(this, 6));
        graph.composable(Reflection.getOrCreateKotlinClass(DashboardRoute.class), new RouteScreen(this, 7));
        graph.composable(Reflection.getOrCreateKotlinClass(TvPairingRoute.class), new RouteScreen(this, 8));
        graph.composable(Reflection.getOrCreateKotlinClass(ServerListRoute.class), new RouteScreen(this, 9));
        graph.composable(Reflection.getOrCreateKotlinClass(DevicesRoute.class), new RouteScreen(this, 10));
        graph.composable(Reflection.getOrCreateKotlinClass(PointsRoute.class), new RouteScreen(this, 11));
        graph.composable(Reflection.getOrCreateKotlinClass(SettingsRoute.class), new RouteScreen(this, 12));
        graph.composable(Reflection.getOrCreateKotlinClass(PaywallRoute.class), new RouteScreen(this, 13));
        graph.composable(Reflection.getOrCreateKotlinClass(ServerImportRoute.class), new RouteScreen(this, 24));
        graph.composable(Reflection.getOrCreateKotlinClass(OnboardingRoute.class), new RouteScreen(this, 14));
        graph.composable(Reflection.getOrCreateKotlinClass(LegalRoute.class), new RouteScreen(this, 15));
        graph.composable(Reflection.getOrCreateKotlinClass(StatisticsRoute.class), new RouteScreen(this, 16));
        graph.composable(Reflection.getOrCreateKotlinClass(SmartToolsRoute.class), new RouteScreen(this, 25));
        graph.composable(Reflection.getOrCreateKotlinClass(OemGuideRoute.class), new RouteScreen(this, 28));
        // An empty array, so the loop registers nothing; a route class put here would get kind 1
        // and show its simple class name.
        Class<?>[] awaiting = {};
        for (Class<?> route : awaiting) {
            graph.composable(Reflection.getOrCreateKotlinClass(route), new RouteScreen(this, 1));
        }
        return Unit.INSTANCE;
    }

    /** A placeholder for a route without a screen: one text node with the route's name. */
    public static final void RoutePlaceholder(String routeName, CoroutineScope3 composer, int changed) {
        composer.startRestartGroup(-1109420163);
        TextComposables.Text(routeName, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, changed & 14, 0, 131070);
        composer.endRestartGroup();
    }

    /**
     * One destination's content, (scope, entry, composer, changed): kind 0 the Welcome screen, 1 a placeholder,
     * 2 sign in, 3 sign in by one-time code, 4 forgot password, 5 register, 6 the account, 7 Home (the dashboard),
     * 8 the signed-out TV's pairing, 9 the server list, 10 the devices, 11 the points, 12 the settings, 13 the paywall,
     * 14 the onboarding tour, 15 the legal pages, 16 the statistics, 24 the server import, 28 the OEM guide.
     */
    static final class RouteScreen implements Function4 {
        /**
         * The callback that built this destination; invoke only reads its navigator.
         */
        final PaddedContentCallback graph;
        /**
         * Selects the branch in invoke; fixed when the graph is built.
         */
        final int kind;

        RouteScreen(PaddedContentCallback graph, int kind) {
            this.graph = graph;
            this.kind = kind;
        }

        @Override
        public Object invoke(Object scope, Object entry, Object composer, Object changed) {
            CoroutineScope3 c = (CoroutineScope3) composer;
            if (kind == 0) {
                // Welcome behind the account gate: a deleted account this device was signed in to is offered for
                // reactivation; its "Try again" (and back) reads the status again and leaves the gate for Welcome,
                // to sign in or create an account.
                Object left = c.rememberedValue();
                if (left == EmptyMarker.INSTANCE) {
                    left = Flows.mutableStateOf(Boolean.FALSE);
                    c.updateRememberedValue(left);
                }
                StateHolder gateLeft = (StateHolder) left;
                // Welcome is wrapped in one content lambda so the same screen can be drawn either
                // directly or as the gate's child; its sign-in and register buttons open their
                // routes through Open.
                SpringConfig welcome = new SpringConfig(-1283470501, (kotlin.jvm.functions.Function2) (gateComposer, gateChanged) -> {
                    WelcomeScreen.WelcomeScreen(new Open(graph.navigator, LoginRoute.INSTANCE), new Open(graph.navigator, RegisterRoute.INSTANCE), (CoroutineScope3) gateComposer, 0);
                    return Unit.INSTANCE;
                }, false);
                // Once the gate's action has set the flag, Welcome is drawn without the gate for
                // as long as this destination keeps its remembered slot.
                if (Boolean.TRUE.equals(gateLeft.getValue())) {
                    welcome.invoke(c, 0);
                } else {
                    // The gate receives the action that sets the flag to true; after that, the
                    // next composition takes the direct path above.
                    CursorUtils.AccountGate(() -> { gateLeft.setValue(Boolean.TRUE); return Unit.INSTANCE; }, welcome, (Composer) c, 0);
                }
            } else if (kind == 2) {
                // Of the sign-in screens, only login is given the navigator; the one-time-code and
                // forgot-password screens receive only the composer.
                AuthFormScreensKt.LoginScreen(graph.navigator, c, 0);
            } else if (kind == 3) {
                AuthFormScreensKt.OtpScreen(c, 0);
            } else if (kind == 4) {
                AuthFormScreensKt.ForgotPasswordScreen(c, 0);
            } else if (kind == 5) {
                // The view models come from the activity (no defaults given).
                CursorUtils.RegisterScreen(new Back(graph.navigator), new Navigate(graph.navigator), null, null, (Composer) c, 0);
            } else if (kind == 6) {
                AccountScreenKt.AccountScreen(c, 0);
            } else if (kind == 7) {
                // Home's ways out: the node chooser opens the server list, the subscription banner the paywall, the
                // header's settings button the settings; Home runs its own connect and disconnect.
                // MainActivity's announcement launch opens the sheet on that announcement (HomeLaunch).
                AppNavigator nav = graph.navigator;
                // Reads the activity's launch data; Home receives the launch's owner hash and
                // generation next to the current ones and is left to compare them.
                HomeLaunch launch = HomeLaunch.of(nav.activity, c);
                // The second and fifth callbacks are Open objects with no route, so calling them
                // does nothing. The others open the server list, the paywall and the settings, in
                // HomeScreen's parameter order.
                HomeComposablesKt.HomeScreen(new Open(nav, ServerListRoute.INSTANCE), new Open(nav, null), new Open(nav, PaywallRoute.INSTANCE),
                        new Open(nav, SettingsRoute.INSTANCE), new Open(nav, null), launch.id, launch.ownerHash, launch.ownerGeneration,
                        launch.currentOwnerHash, launch.currentGeneration, launch.consumer, null, c, 0);
            } else if (kind == 8) {
                TvPairingScreenKt.TvPairingScreen(c, 0);
            } else if (kind == 9) {
                // The server list (PaywallScreen mode 1): a choice goes back to Home; the residential section's
                // upgrade opens the paywall.
                android.content.Context context = c.context();
                // Masks the UI mode down to its type bits and compares them with the television
                // type, so a TV gets the locations screen while other devices get the list with a
                // paywall link.
                if ((context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_TYPE_MASK)
                        == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) {
                    // The TV's locations (the first commit's AnimationAction.LocationsScreen; its view models
                    // from the entry): choosing a server or the automatic location, or Done, goes back to Home.
                    AnimationAction.LocationsScreen(new Back(graph.navigator), null, (uv) c, 0);
                } else {
                    PaywallRoutesKt.ServerListRouteScreen(new Back(graph.navigator), new Open(graph.navigator, PaywallRoute.INSTANCE), c, 0);
                }
            } else if (kind == 10) {
                DevicesScreenKt.DevicesScreen(c, 0);
            } else if (kind == 12) {
                // The settings (Home's settings button); a TV has its own. Statistics has no route yet.
                AppNavigator nav = graph.navigator;
                android.content.Context context = c.context();
                // The same television test as the server list; TVs and other devices get different
                // settings screens with different action sets.
                if ((context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_TYPE_MASK)
                        == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) {
                    // The first commit's TV settings (ResultKt.SettingsScreen; its view models from the
                    // entry). Done goes back; the links open outside the app; signed out, the root's redirect opens pairing.
                    UiAction back = () -> { nav.popBackStack(); return Unit.INSTANCE; };
                    // Both legal actions pass a fixed address and this context to openTvLink.
                    UiAction privacy = () -> { TvSettingsPartsKt.openTvLink(context, "https://www.app.example/privacy"); return Unit.INSTANCE; };
                    UiAction terms = () -> { TvSettingsPartsKt.openTvLink(context, "https://www.app.example/terms"); return Unit.INSTANCE; };
                    UiAction signedOut = () -> Unit.INSTANCE;
                    ResultKt.SettingsScreen(back, privacy, terms, signedOut, null, null, (ComposerImpl) c, 0);
                } else {
                    // The first commit's phone settings (SettingsScreenKt.SettingsScreen); its import row opens
                    // the import screen.
                    c.startProviders(java.util.Collections.singletonMap(SettingsImport.local, (zR) new Open(nav, ServerImportRoute.INSTANCE)::invoke));
                    // The row actions, in SettingsScreen's parameter order: back pops, then the
                    // account, devices, points, OEM guide and statistics actions each open their
                    // route.
                    SettingsScreenKt.SettingsScreen(() -> { nav.popBackStack(); return Unit.INSTANCE; }, new Open(nav, AccountRoute.INSTANCE)::invoke, new Open(nav, DevicesRoute.INSTANCE)::invoke,
                            new Open(nav, PointsRoute.INSTANCE)::invoke, new Open(nav, OemGuideRoute.INSTANCE)::invoke,
                            new Open(nav, StatisticsRoute.INSTANCE)::invoke, null, null, null, null, (uv) c, 0, 64);
                    c.endProviders();
                }
            } else if (kind == 13) {
                PaywallRoutesKt.PaywallRouteScreen(c, 0);
            } else if (kind == 11) {
                // The view model comes from the entry (no default given); back leaves the screen.
                PointsUi.PointsScreen(new Back(graph.navigator), null, (UiComposer) c, 0);
            } else if (kind == 24) {
                // The server import screen (Settings' "Import servers").
                ServerImportScreenKt.ServerImportScreen(c, 0);
            } else if (kind == 14) {
                // The tour; done goes back.
                OnboardingScreenKt.OnboardingScreen(new Back(graph.navigator), c, 0);
            } else if (kind == 15) {
                LegalScreenKt.LegalScreen(c, 0);
            } else if (kind == 16) {
                StatisticsScreenKt.StatisticsScreen(c, 0);
            } else if (kind == 25) {
                // Smart tools (connection health, network, week).
                SmartToolsScreenKt.SmartToolsScreen(c, 0);
            } else if (kind == 28) {
                // The OEM battery guide (Settings' row); Done and Skip go back.
                OemGuideScreenKt.OemGuideScreen(new Back(graph.navigator), c, 0);
            } else {
                // Every kind with no branch, kind 1 included, lands here and shows the simple
                // class name of the entry's route; the entry must be a NavBackStackEntry for this
                // cast.
                RoutePlaceholder(((NavBackStackEntry) entry).route.getClass().getSimpleName(), c, 0);
            }
            return Unit.INSTANCE;
        }
    }

    /** Goes back one screen. */
    static final class Back implements Clock3, zR {
        final AppNavigator navigator;

        Back(AppNavigator navigator) {
            this.navigator = navigator;
        }

        @Override
        public Object invoke() {
            // Both interfaces lead to the same pop, so a click and a Home callback go back in the
            // same way.
            return now();
        }

        @Override
        public Object now() {
            navigator.popBackStack();
            return Unit.INSTANCE;
        }
    }

    /** Opens the route it is given. */
    static final class Navigate implements kotlin.jvm.functions.Function1 {
        final AppNavigator navigator;

        Navigate(AppNavigator navigator) {
            this.navigator = navigator;
        }

        @Override
        public Object invoke(Object route) {
            // The route object comes from the screen that calls this and is passed on to
            // navigateTo as it is.
            AppNavigator.navigateTo(navigator, route);
            return Unit.INSTANCE;
        }
    }

    /** Opens route on the navigator (none: nothing to do); a click as Function0, a Home callback as Clock3. */
    static final class Open implements Function0, Clock3 {
        final AppNavigator navigator;
        final Object route;

        Open(AppNavigator navigator, Object route) {
            this.navigator = navigator;
            this.route = route;
        }

        @Override
        public Object invoke() {
            // A null route turns the click into a no-op; this is how Home's two inert callbacks
            // are built.
            if (route != null) {
                AppNavigator.navigateTo(navigator, route);
            }
            return Unit.INSTANCE;
        }

        @Override
        public Object now() {
            // now and invoke share one path, so either interface triggers the same navigation.
            return invoke();
        }
    }
}

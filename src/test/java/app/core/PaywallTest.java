/*
 * Covers the paywall's web-checkout flow from two sides. Some tests start the whole app through
 * AppDriver, with a backend that tearDown stops. Others invoke ConnectLambda, RestoreLambda or
 * ResolveSubscriptionTask directly, using view models built from the application's service
 * component. Opened pages are read from the view intents Robolectric records, so each opened()
 * call consumes intents and only sees ones started after the previous call. Composables that do
 * not need the app are hosted in a bare activity and checked through their node tree's texts and
 * kinds. Language and billing period are varied through AppLocales and StateHolders, and tearDown
 * resets the locales so the next test starts from the default language.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.core.os.LocaleListCompat;

import com.jalsavik.aegissole.AppDriver;
import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.ui.navigation.AccountRoute;
import com.jalsavik.aegissole.ui.navigation.PaywallRoute;

import java.time.Instant;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The paywall's jobs: subscribe opens the web checkout for the plan and billing period (signed in through the
 * control plane's SSO link), "View plans" in the connect gate's dialog opens the paywall, manage subscription opens
 * the portal in the app's language, restore finds nothing (purchases happen on the web), the billing switch changes a plan card's prices, and Home's banner follows the
 * entitlement, its trial countdown included.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    /**
     * Drives the whole app: accounts, sign-in, taps and polling, against its own backend.
     */
    private final AppDriver app = new AppDriver();
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Runs the lambdas' coroutines on the main looper, which Robolectric advances, and is
     * cancelled in tearDown.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @After
    public void tearDown() {
        // Resets the app language so a test that switched to ja or another locale does not change
        // the next test's URLs.
        AppLocales.applicationLocales = LocaleListCompat.getEmptyLocaleList();
        CoroutineScopeKt.cancel(scope, null);
        app.backend.stop();
    }

    /**
     * Builds view models from the application's delegate value, so the Robolectric application
     * must implement CoroutineHost.
     */
    private AppViewModelFactory factory() {
        return new AppViewModelFactory((ServiceComponent) ((CoroutineHost) context).getDelegateValue());
    }

    /** The page the app started a view intent for (the browser opens it). */
    private Uri opened() {
        // A one-element array lets the polling lambda hand back the matching intent.
        Intent[] started = new Intent[1];
        app.until(() -> {
            // Skips what else the app started (the notification permission's request at its start).
            while ((started[0] = Shadows.shadowOf(context).getNextStartedActivity()) != null) {
                // Only a view intent counts as an opened page; every other started activity is
                // taken off the queue and skipped.
                if (Intent.ACTION_VIEW.equals(started[0].getAction())) {
                    return true;
                }
            }
            return false;
        });
        return started[0].getData();
    }

    @Test
    public void subscribeOpensTheCheckoutOfThePlanAndPeriod() {
        app.start();
        CheckoutUrlBuilder checkout = factory().create(CheckoutUrlBuilder.class);
        // Basic with the monthly holder set to false gives plan basic_yearly under the en language
        // segment.
        new ConnectLambda(scope, new StateHolder(Tier.Basic), new StateHolder(false), checkout, context, 3).invoke();
        assertEquals("https://www.vendor.example/en/dashboard/checkout?plan=basic_yearly", opened().toString());

        AppLocales.applicationLocales = LocaleListCompat.forLanguageTags("ja");
        // After switching the app language to ja, Platinum with monthly set to true gives
        // platinum_monthly under the ja segment.
        new ConnectLambda(scope, new StateHolder(Tier.Platinum), new StateHolder(true), checkout, context, 3).invoke();
        assertEquals("https://www.vendor.example/ja/dashboard/checkout?plan=platinum_monthly", opened().toString());
    }

    @Test
    public void signedInTheCheckoutOpensThroughTheAccountsSsoLink() {
        // Signing in is what makes checkout go through the SSO link instead of opening the
        // checkout page directly.
        app.account("pay@x.test", "password1");
        app.signIn("pay@x.test", "password1");
        app.seesHome();
        CheckoutUrlBuilder checkout = factory().create(CheckoutUrlBuilder.class);
        new ConnectLambda(scope, new StateHolder(Tier.Pro), new StateHolder(true), checkout, context, 3).invoke();
        Uri sso = opened();
        assertEquals("www.vendor.example", sso.getHost());
        assertEquals("/sso", sso.getPath());
        // The checkout path is carried in the next parameter, while the ticket is an opaque value
        // whose only check is its length.
        assertEquals("/en/dashboard/checkout?plan=pro_monthly", sso.getQueryParameter("next"));
        assertTrue(sso.getQueryParameter("ticket").length() > 20);
    }

    @Test
    public void viewPlansOpensThePaywallWhereYearlyChangesThePricesSubscribeOpensTheCheckoutAndRestoreFindsNothing() {
        app.account("plans@x.test", "password1");
        app.signIn("plans@x.test", "password1");
        app.seesHome();
        // A null prepare result means VpnService.prepare reports that VPN permission is already
        // granted, so the connect switch goes straight to the entitlement check and its dialog.
        ShadowVpnService.setPrepareResult(null);
        app.tapTag("home.connectSwitch");
        app.sees(R.string.home_error_not_entitled_title);
        app.tap(R.string.home_error_view_plans);
        ComposeViewBase host = (ComposeViewBase) ((ViewGroup) app.activity.findViewById(android.R.id.content)).getChildAt(0);
        // The navigator is taken from the composition's remembered AppNavigator, so the test sees
        // the same back stack the UI uses.
        RouteController navigator = host.composition().remembered(AppNavigator.class).navigator;
        app.until(() -> navigator.current().route == PaywallRoute.INSTANCE);
        // The paywall (PaywallScreen mode 0): monthly prices with Pro selected; yearly billing changes the prices.
        app.sees(R.string.paywall_hero_title);
        app.sees("$9.99 / month");
        // The switch's onValueChange is called directly with false, which selects yearly billing.
        node(app.tree(), "switch").onValueChange.invoke(false);
        ShadowLooper.idleMainLooper();
        app.sees("$99.99 / year");
        assertTrue(!app.texts().contains("$9.99 / month"));
        // Subscribe on Pro opens the checkout for the yearly Pro plan through the account's SSO link.
        app.tap(R.string.subscription_subscribe);
        // Selecting yearly before subscribing turns the plan into pro_yearly, routed through SSO
        // because the user is signed in.
        assertEquals("/en/dashboard/checkout?plan=pro_yearly", opened().getQueryParameter("next"));
        // Restore finds nothing to restore.
        app.tap(R.string.account_restore_purchases);
        // Restore reports its result asynchronously, so the test polls until a toast appears.
        app.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(app.activity.getString(R.string.paywall_restore_none), ShadowToast.getTextOfLatestToast());
        // Back returns to Home (and leaves no back handler enabled for the tests after this one).
        assertTrue(ContextFactory.dispatchBack());
        app.seesHome();
    }

    @Test
    public void manageSubscriptionOpensThePortalInTheAppsLanguage() {
        app.start();
        SubscriptionUrlProvider portal = factory().create(SubscriptionUrlProvider.class);
        // Each pair is an app language tag and the portal path segment expected for it: zh-TW maps
        // to zh-Hant, ru stays ru, and de falls back to en.
        String[][] cases = {{"zh-TW", "zh-Hant"}, {"ru", "ru"}, {"de", "en"}};
        for (String[] c : cases) {
            AppLocales.applicationLocales = LocaleListCompat.forLanguageTags(c[0]);
            // The task runs on the main scope, and opened() keeps polling until the view intent it
            // starts has been recorded.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ResolveSubscriptionTask(portal, context, null));
            assertEquals("https://www.vpn-portal.example/" + c[1] + "/dashboard/subscription", opened().toString());
        }
    }

    @Test
    public void theAccountScreensManageSubscriptionOpensThePortalThroughTheAccountsSsoLink() {
        app.account("portal@x.test", "password1");
        app.signIn("portal@x.test", "password1");
        app.seesHome();
        // Opening the account screen from Home is what pushes a route that back can pop.
        app.open(AccountRoute.INSTANCE);
        app.tap(R.string.account_manage_subscription);
        Uri sso = opened();
        assertEquals("/sso", sso.getPath());
        assertEquals("/en/dashboard/subscription", sso.getQueryParameter("next"));
        // Back returns to Home (and leaves no back handler enabled for the tests after this one).
        assertTrue(ContextFactory.dispatchBack());
        app.seesHome();
    }

    @Test
    public void restoreFindsNothingToRestore() {
        app.start();
        CheckoutUrlBuilder checkout = factory().create(CheckoutUrlBuilder.class);
        // The toast shows the third string argument, the message for an empty restore, exactly as
        // given.
        new RestoreLambda(scope, checkout, "", "restored", "nothing to restore", "", context, 1).invoke();
        app.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("nothing to restore", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBillingSwitchChangesThePlanPricesAndATapSelectsThePlan() {
        StateHolder monthly = new StateHolder(true);
        StateHolder selected = new StateHolder(Tier.Basic);
        ComposeViewBase root = host((composer, changed) -> {
            // The toggle writes the new billing period into the monthly holder, and the plan card
            // reads that holder on every composition.
            Toggles.toggle((Boolean) monthly.getValue(), new ToggleLambda(4, monthly), composer, 0);
            Toggles.tierOption(Tier.Pro, (Boolean) monthly.getValue(), selected.getValue() == Tier.Pro,
                    new HandlerLambda(8, selected), composer, 0);
            return null;
        });
        // In monthly mode the Pro card shows its name, both monthly price lines and its device
        // limit.
        assertTrue(texts(root.nodeTree()).containsAll(List.of("Pro", "$9.99 / month", "Alipay: ¥68 / month", "Up to 5 devices")));

        node(root.nodeTree(), "switch").onValueChange.invoke(false);
        ShadowLooper.idleMainLooper();
        List<String> yearly = texts(root.nodeTree());
        // Putting the list in the assertion message shows the actual texts if the yearly prices
        // are missing.
        assertTrue(yearly.toString(), yearly.containsAll(List.of("$99.99 / year", "Alipay: ¥680 / year")));
        assertTrue(!yearly.contains("$9.99 / month"));

        // Clicking the card stores Tier.Pro in the selected holder; after recomposition the card
        // node's value reports it as selected.
        node(root.nodeTree(), "card").onClick.invoke();
        ShadowLooper.idleMainLooper();
        assertEquals(Tier.Pro, selected.getValue());
        assertEquals(true, node(root.nodeTree(), "card").value);
    }

    @Test
    public void homesBannerFollowsTheEntitlementAndCountsTheTrialDown() {
        // No entitlement gives no banner, while Grace, Cancelled and a failed payment each map to
        // their own banner state.
        assertNull(SubscriptionBanners.from(EntitlementState.None.INSTANCE, null));
        assertEquals(GraceState.INSTANCE, SubscriptionBanners.from(new EntitlementState.Grace("pro", "2030-01-01T00:00:00Z"), null));
        assertEquals(new CancelledState2("2030-01-01T00:00:00Z"),
                SubscriptionBanners.from(new EntitlementState.Cancelled("pro", "2030-01-01T00:00:00Z"), null));
        QuotaDisplay failed = new QuotaDisplay("pro", "active", "days", 3, false, "update_payment", java.util.Set.of("payment_failed"));
        assertEquals(PaymentFailedState.INSTANCE, SubscriptionBanners.from(new EntitlementState.Active("pro", ""), failed));
        // A trial given only in hours becomes a TrialState that carries just that hour count.
        assertEquals(new TrialState(null, null, 5), SubscriptionBanners.from(new EntitlementState.Trial(0, 5, null), null));

        // 1 day, 1 hour, 1 minute and 1 s left (plus up to half a minute for the test's own time).
        String endsAt = Instant.ofEpochMilli(System.currentTimeMillis() + 90_061_000L + 30_000L).toString();
        Banner trial = SubscriptionBanners.from(new EntitlementState.Trial(1, null, endsAt), null);
        assertEquals(new TrialState(endsAt, 1, null), trial);
        StateHolder banner = new StateHolder(trial);
        ComposeViewBase root = host((composer, changed) -> {
            HomeComposablesKt.SubscriptionBanner((Banner) banner.getValue(), () -> null, (CoroutineScope3) composer, 0);
            return null;
        });
        // The countdown shows days, hours and minutes and drops the seconds.
        assertTrue(texts(root.nodeTree()).toString(), texts(root.nodeTree()).contains("Trial ends in 1d 1h 1m"));

        // 5_430_000 ms is 1 h 30 min 30 s, which shows as "1h 30m".
        banner.setValue(new TrialState(Instant.ofEpochMilli(System.currentTimeMillis() + 5_430_000L).toString(), 0, null));
        ShadowLooper.idleMainLooper();
        assertTrue(texts(root.nodeTree()).toString(), texts(root.nodeTree()).contains("Trial ends in 1h 30m"));
        // With no end time, the banner falls back to the hour count.
        banner.setValue(new TrialState(null, null, 5));
        ShadowLooper.idleMainLooper();
        assertTrue(texts(root.nodeTree()).toString(), texts(root.nodeTree()).contains("Trial: 5 hours left"));
    }

    /**
     * Composes the content in a fresh bare activity and runs the main looper once so the first
     * composition is in place.
     */
    private static ComposeViewBase host(Function2 content) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentSetter.setContent(activity, content);
        ShadowLooper.idleMainLooper();
        return (ComposeViewBase) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Finds the first node of the given kind in tree order, such as "switch" or "card", or fails
     * with a tree dump.
     */
    private static CoroutineScope3.Node node(CoroutineScope3.Node root, String kind) {
        for (CoroutineScope3.Node node : root.all()) {
            if (kind.equals(node.kind)) {
                return node;
            }
        }
        throw new AssertionError("no " + kind + " in\n" + root.dump());
    }

    /**
     * Gathers every text in the tree in tree order, which is what the containsAll checks compare
     * against.
     */
    private static List<String> texts(CoroutineScope3.Node root) {
        List<String> texts = new java.util.ArrayList<>();
        for (CoroutineScope3.Node node : root.all()) {
            if (node.text != null) {
                texts.add(node.text);
            }
        }
        return texts;
    }
}

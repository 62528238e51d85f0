/*
 * Opens Settings from Home as a signed-in user and checks its sections and version, the language
 * chooser, the ad-block and diagnostics switches, and the update check's toast. It also checks
 * that each row opens its route. The switch and the tagged nodes are found in the node tree, and
 * each route is named by the simple class name of the navigator's current back-stack entry. The
 * teardown resets the app locales to an empty list because the language test switches the app to
 * Japanese, and that choice would otherwise carry into later tests.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.core.AppLocales;
import app.core.CoroutineScope3;
import app.core.NavBackStackEntry;

import androidx.core.os.LocaleListCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The phone's settings (from Home): sections, language, ad blocking, check for updates, the rows' screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.backend.stop();
        AppLocales.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    private void openSettings() {
        app.account("s@x.test", "password1");
        app.signIn("s@x.test", "password1");
        app.seesHome();
        app.tap(R.string.settings_title);
        // The check-for-updates row marks the settings screen as drawn.
        app.sees(R.string.settings_check_updates);
    }

    private CoroutineScope3.Node adBlockSwitch() {
        for (CoroutineScope3.Node node : app.tree().all()) {
            // The first switch in the tree is taken as the ad-block switch. This holds only while
            // no other switch comes before it.
            if ("switch".equals(node.kind)) {
                return node;
            }
        }
        throw new AssertionError("no switch in " + app.texts());
    }

    @Test
    public void settingsShowsItsSectionsAndJapaneseChangesTheTexts() {
        openSettings();
        for (int section : new int[]{R.string.settings_language, R.string.settings_ad_block, R.string.settings_manage_account,
                R.string.settings_privacy_policy, R.string.settings_terms, R.string.settings_contact_support}) {
            app.sees(section);
        }
        app.sees(R.string.settings_version);
        app.sees("1.0.80");
        app.tap(R.string.settings_language);
        // The chooser is first opened and cancelled, then opened again, so the test covers cancel
        // as well as a real choice.
        app.tap(R.string.settings_cancel);
        app.tap(R.string.settings_language);
        app.tap(R.string.settings_language_ja);
        // Literal Japanese strings are used instead of resources, which would resolve to the
        // test's own locale rather than the one the app switched to.
        app.sees("設定");
        app.sees("アップデートを確認");
    }

    @Test
    public void adBlockSwitchIsKeptAndUpdatesAreUpToDate() {
        openSettings();
        // The switch starts off.
        assertEquals(Boolean.FALSE, adBlockSwitch().value);
        app.tap(R.string.settings_ad_block);
        app.until(() -> Boolean.TRUE.equals(adBlockSwitch().value));
        // The switch state is written under the ad_block key in the aegis_routing preferences.
        assertTrue("kept in the routing settings", RuntimeEnvironment.getApplication()
                .getSharedPreferences("aegis_routing", Context.MODE_PRIVATE).getBoolean("ad_block", false));
        app.tap(R.string.settings_check_updates);
        String upToDate = app.activity.getString(R.string.settings_check_updates_up_to_date);
        // The test polls because the toast appears only after the update check completes.
        app.until(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachRowOpensItsScreen() {
        openSettings();
        // rows and routes are parallel arrays: index i pairs a row's label with the simple class
        // name of the route it opens.
        int[] rows = {R.string.settings_manage_account, R.string.account_devices_title, R.string.points_title, R.string.oem_guide_title,
                R.string.settings_statistics, R.string.servers_import_title};
        String[] routes = {"AccountRoute", "DevicesRoute", "PointsRoute", "OemGuideRoute", "StatisticsRoute", "ServerImportRoute"};
        for (int i = 0; i < rows.length; i++) {
            app.tap(rows[i]);
            assertEquals(routes[i], currentRoute());
            // After each row, the test pops back and waits for Settings again, so the next tap
            // finds its row.
            app.navigator().popBackStack();
            app.sees(R.string.settings_check_updates);
        }
        app.tap(R.string.settings_telegram_back); // the top bar's back arrow, by its description
        app.seesHome();
    }

    @Test
    public void reportAProblemSendsOneReportAndShowsItWasSent() {
        openSettings();
        app.tap(R.string.settings_diagnostics_report);
        app.sees(R.string.settings_diagnostics_report_sent);
        // Exactly one report of the anomaly kind shows a single tap sends one report.
        assertEquals(1, app.backend.reports("anomaly").size());

        // Diagnostics off: kept, and "report a problem" can no longer be tapped.
        node("settings.diagnostics").onClick.invoke();
        app.until(() -> Boolean.FALSE.equals(node("settings.diagnostics").value));
        // The default of true means only a stored false passes this assertion.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("aegis_diagnostics", Context.MODE_PRIVATE)
                .getBoolean("aegis_diagnostics_enabled", true));
        String report = app.activity.getString(R.string.settings_diagnostics_report);
        // No node may be both clickable and showing the report text.
        for (CoroutineScope3.Node each : app.tree().all()) {
            assertFalse(each.onClick != null && report.equals(each.text));
        }
    }

    private CoroutineScope3.Node node(String tag) {
        for (CoroutineScope3.Node each : app.tree().all()) {
            if (tag.equals(each.semantics.get("testTag"))) {
                return each;
            }
        }
        throw new AssertionError("no " + tag + " in " + app.texts());
    }

    private String currentRoute() {
        // Gives the route's simple class name, which eachRowOpensItsScreen compares with its
        // routes array.
        return ((NavBackStackEntry) app.navigator().navigator.currentEntry.getValue()).route.getClass().getSimpleName();
    }
}

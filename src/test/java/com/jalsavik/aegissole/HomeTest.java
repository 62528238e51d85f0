package com.jalsavik.aegissole;

import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVpnService;

/** Home, signed in: connect meets the licence gate; the routing mode is switched and kept; the badge counts announcements. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private void openHome() {
        app.account("h@x.test", "password1");
        app.start();
        app.tap(R.string.welcome_sign_in);
        app.type(R.string.auth_email, "h@x.test");
        app.type(R.string.auth_register_password_label, "password1");
        app.tap(R.string.welcome_sign_in);
        app.sees(R.string.settings_routing_smart);
    }

    @Test
    public void connectWithoutAnEntitlementShowsTheNoticeAndStartsNoService() {
        openHome();
        // The VPN consent was given earlier (the system's prepare answers null).
        ShadowVpnService.setPrepareResult(null);
        app.tapTag("home.connectSwitch");
        app.sees(R.string.home_error_not_entitled_title);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theRoutingModeChangesWhatHomeShowsAndIsKept() {
        openHome();
        app.tap(R.string.settings_routing_smart);
        app.tap(R.string.settings_routing_global);
        app.sees(R.string.settings_routing_global);
        app.start();
        app.sees(R.string.settings_routing_global);
    }

    @Test
    public void theBadgeCountsTheUnreadAnnouncements() {
        openHome();
        // The stand-in's one announcement, fetched for the device's locale by Home's view model.
        app.sees("1");
    }
}

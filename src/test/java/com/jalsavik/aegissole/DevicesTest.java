package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.ContextFactory;
import app.core.CoroutineScope3;
import app.core.DeviceActionOutcome;
import app.core.DeviceService;
import app.core.ServiceComponent;

import com.jalsavik.aegissole.ui.navigation.AccountRoute;
import com.jalsavik.aegissole.ui.navigation.DevicesRoute;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Devices (list, rename, remove) and the account (sign-out, deletion, the account gate, reactivation). */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /** Signs in on this device and, through the stand-in's knob, on a second device named "Phone two". */
    private void signedInOnTwoDevices() {
        app.account("d@x.test", "password1");
        app.signIn("d@x.test", "password1");
        app.seesHome();
        app.post("standin/devices/sign-in", "{\"email\":\"d@x.test\",\"device_name\":\"Phone two\"}");
        app.open(DevicesRoute.INSTANCE);
        app.sees("Phone two");
    }

    private CoroutineScope3.Node button(String text) {
        for (CoroutineScope3.Node node : app.tree().all()) {
            if (node.onClick != null && text.equals(node.text)) {
                return node;
            }
        }
        throw new AssertionError("no button " + text + " in " + app.texts());
    }

    private void tapText(String text) {
        button(text).onClick.invoke();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void devicesListsBothMarksThisOneAndRenamesTheOther() {
        signedInOnTwoDevices();
        app.sees(app.activity.getString(R.string.account_devices_this_device, "Android device"));
        tapText("Phone two");
        app.tap(R.string.account_devices_rename);
        app.type(R.string.account_devices_rename_label, "   ");
        assertFalse("a blank name is not offered", button(app.activity.getString(R.string.account_devices_save)).enabled);
        app.type(R.string.account_devices_rename_label, "Den TV");
        app.tap(R.string.account_devices_save);
        app.sees("Den TV");
    }

    @Test
    public void removingTheOtherDeviceDropsItAndRemoveIsNotOfferedForThisOne() {
        signedInOnTwoDevices();
        tapText(app.activity.getString(R.string.account_devices_this_device, "Android device"));
        assertFalse(app.texts().contains(app.activity.getString(R.string.account_devices_remove)));
        tapText("Phone two");
        app.tap(R.string.account_devices_remove);
        app.until(() -> !app.texts().contains("Phone two"));
    }

    @Test
    public void revokingAMissingDeviceCountsAsDone() throws Exception {
        app.account("r@x.test", "password1");
        app.signIn("r@x.test", "password1");
        app.seesHome();
        DeviceService service = (DeviceService) ((ServiceComponent) ((AegisSoleApp) app.activity.getApplication())
                .getDelegateValue()).deviceService.get();
        Object outcome = kotlinx.coroutines.BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> service.revoke("no-such-device", continuation));
        assertSame(DeviceActionOutcome.Success.INSTANCE, outcome);
    }

    @Test
    public void deletingTheAccountSignsOutAndTheGateReactivatesIt() {
        app.account("a@x.test", "password1");
        app.signIn("a@x.test", "password1");
        app.seesHome();
        app.open(AccountRoute.INSTANCE);
        app.sees(app.activity.getString(R.string.account_signed_in_as, "a@x.test"));
        app.tap(R.string.account_delete);
        app.tap(R.string.account_delete);
        app.sees(R.string.account_status_deleted);
        app.tap(R.string.account_reactivate);
        app.seesHome();
    }

    @Test
    public void aCallAnsweredAccountDeletedSignsOutToTheGate() throws Exception {
        String session = app.account("g@x.test", "password1");
        String accessToken = session.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        app.signIn("g@x.test", "password1");
        app.seesHome();
        // The account is deleted elsewhere; the next call of this device answers 403 account_deleted.
        okhttp3.Request delete = new okhttp3.Request.Builder().url(app.backend.baseUrl() + "account").delete()
                .header("Authorization", "Bearer " + accessToken).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(delete).execute()) {
            assertEquals(204, response.code());
        }
        app.open(DevicesRoute.INSTANCE);
        app.sees(R.string.account_status_deleted);
        assertTrue(app.texts().contains(app.activity.getString(R.string.account_reactivate)));
        // "Try again" leaves the gate for Welcome; back from Create account finds the gate again, and back leaves it.
        app.tap(R.string.account_status_try_again);
        app.tap(R.string.welcome_create_account);
        assertTrue(ContextFactory.dispatchBack());
        app.sees(R.string.account_status_deleted);
        assertTrue(ContextFactory.dispatchBack());
        app.sees(R.string.welcome_create_account);
    }

    @Test
    public void signOutFromTheAccountScreenShowsWelcome() {
        app.account("s@x.test", "password1");
        app.signIn("s@x.test", "password1");
        app.seesHome();
        app.open(AccountRoute.INSTANCE);
        app.tap(R.string.account_sign_out);
        app.sees(R.string.welcome_sign_in);
    }
}

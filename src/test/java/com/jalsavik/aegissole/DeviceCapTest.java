package com.jalsavik.aegissole;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.AccountManager;
import app.core.ConnectionNoticesKt;
import app.core.ProvisionResult;
import app.core.ServiceComponent;
import app.core.SessionOwner;
import app.core.TunnelActivator;
import app.core.TunnelManager;
import app.core.UserRequest;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

/** The device-cap dialog: a connect's provisioning answered 409 shows the devices; removing one and retrying goes on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCapTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private static Object provision() throws InterruptedException {
        AccountManager accountManager = (AccountManager) AppDriver.component().provisioning.get();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> accountManager.provisionIfAuthorized(continuation));
    }

    @Test
    public void theCapShowsTheDevicesAndRemovingOneThenRetryingGoesOn() throws InterruptedException {
        String other = app.account("cap@x.test", "password1");
        app.signIn("cap@x.test", "password1");
        app.seesHome();
        ShadowVpnService.setPrepareResult(null);
        // The free plan's two slots, taken by two other devices of the account.
        String otherToken = other.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        for (String device : new String[] {"tv-1", "phone-2"}) {
            try {
                app.post("provision", "{\"device_id\":\"" + device + "\",\"device_name\":\"" + device
                        + "\",\"platform\":\"android\",\"os_version\":\"15\",\"model\":\"" + device + "\"}", otherToken);
            } catch (AssertionError refusedCredential) {
                assertTrue(refusedCredential.getMessage(), refusedCredential.getMessage().contains("subscription_required"));
            }
        }
        // Behind the gate: the connect's provisioning call, and its notice to Home as the activator gives it.
        Object result = provision();
        assertTrue(String.valueOf(result), result instanceof ProvisionResult.DeviceCapExceeded);
        TunnelActivator activator = (TunnelActivator) AppDriver.component().tunnelActivator.get();
        UserRequest request = new UserRequest(activator.getCancelGeneration$aegissole(),
                ((SessionOwner) AppDriver.component().sessionOwner.get()).currentOwnerId(),
                ((TunnelManager) AppDriver.component().tunnelManagerProvider.get()).currentGeneration(), null, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> activator.emitNotice(request,
                ConnectionNoticesKt.deviceCapNotice(((ProvisionResult.DeviceCapExceeded) result).getResponse()), continuation));

        app.sees(R.string.account_devices_cap_title);
        app.sees(app.activity.getString(R.string.account_devices_cap_body, app.activity.getString(R.string.subscription_basic), 2));
        app.sees("tv-1");
        app.sees("phone-2");
        app.tap(R.string.account_devices_remove);
        app.until(() -> app.texts().contains("tv-1") != app.texts().contains("phone-2"));

        // Retry closes the dialog and connects again: past the cap, the licence gate is what comes next.
        app.tap(R.string.home_error_retry);
        app.sees(R.string.home_error_not_entitled_title);
        assertFalse(app.texts().contains(app.activity.getString(R.string.account_devices_cap_title)));
        assertSame(ProvisionResult.SubscriptionRequired.INSTANCE, provision());
    }
}

/*
 * Signs in through the UI, then calls AccountManager.provisionIfAuthorized directly, blocking the
 * test thread with runBlocking, and checks which ProvisionResult comes back. The account is
 * created on the backend first. Its session token is used to post provisions for other device ids,
 * so the device limit can be filled from outside the app.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.AccountManager;
import app.core.ProvisionResult;
import app.core.ServiceComponent;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device provisioning (AccountManager): the licence gate's refusal, and the device cap. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private static Object provision() throws InterruptedException {
        ServiceComponent component = (ServiceComponent) ((AegisSoleApp) RuntimeEnvironment.getApplication()).getDelegateValue();
        // The provisioning provider is cast to AccountManager, so the test breaks if it yields
        // another type.
        AccountManager accountManager = (AccountManager) component.provisioning.get();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> accountManager.provisionIfAuthorized(continuation));
    }

    /** Signs this device in as email, with the access token of another device's session returned. */
    private String signIn(String email) {
        String other = app.account(email, "password1");
        app.signIn(email, "password1");
        app.seesHome();
        return other.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
    }

    @Test
    public void withoutAnEntitlementProvisioningIsRefused() throws InterruptedException {
        signIn("p@x.test");
        // The result is a singleton, so identity is checked.
        assertSame(ProvisionResult.SubscriptionRequired.INSTANCE, provision());
    }

    @Test
    public void pastTheDeviceCapProvisioningGivesTheDeviceCapAnswer() throws InterruptedException {
        String otherDevices = signIn("c@x.test");
        // The free plan's two slots, taken by two other devices of the account.
        for (String device : new String[] {"tv-1", "phone-2"}) {
            // A refusal reaches this point as an AssertionError from app.post. Only a
            // subscription_required refusal is let through; any other message fails the test.
            try {
                app.post("provision", "{\"device_id\":\"" + device + "\",\"device_name\":\"" + device
                        + "\",\"platform\":\"android\",\"os_version\":\"15\",\"model\":\"" + device
                        + "\",\"fingerprint_source\":\"build\"}", otherDevices);
            } catch (AssertionError refusedCredential) {
                assertTrue(refusedCredential.getMessage(), refusedCredential.getMessage().contains("subscription_required"));
            }
        }
        Object result = provision();
        assertTrue(String.valueOf(result), result instanceof ProvisionResult.DeviceCapExceeded);
        // The answer must list two devices, matching the two ids posted above.
        assertEquals(2, ((ProvisionResult.DeviceCapExceeded) result).getResponse().devices.size());
    }
}

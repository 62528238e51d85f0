package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.ActionHandler2;
import app.core.AppViewModelFactory;
import app.core.AwaitingApproval;
import app.core.PairingFailure;
import app.core.PairingStatus;
import app.core.PairingViewModel;
import app.core.ServiceComponent;
import app.core.Skipped;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The phone's side of TV pairing: a signed-in phone scans the TV's code, sees the TV and approves it. */
@RunWith(RobolectricTestRunner.class)
public class PairingPhoneTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /** Signed in on Home; the pairing view model as the dialog gets it. */
    private PairingViewModel signedInPairing() {
        app.account("p@x.test", "password1");
        app.signIn("p@x.test", "password1");
        app.seesHome();
        ServiceComponent component = (ServiceComponent) ((AegisSoleApp) RuntimeEnvironment.getApplication()).getDelegateValue();
        return new AppViewModelFactory(component).create(PairingViewModel.class);
    }

    /** A scanned text as the pairing sheet hands it on (the first commit's ActionHandler2 case 13). */
    private static void scan(PairingViewModel pairing, String text) {
        new ActionHandler2(1, pairing, PairingViewModel.class, "onScanResult", "onScanResult(Ljava/lang/String;)V", 0, 13).invoke(text);
    }

    private static String field(String json, String name) {
        return json.replaceAll(".*\"" + name + "\":\"([^\"]+)\".*", "$1");
    }

    @Test
    public void scanningTheTvsCodeShowsTheTvAndApprovingSignsTheTvIn() {
        PairingViewModel pairing = signedInPairing();
        String started = app.post("pairing/start", "{\"platform\":\"android_tv\",\"label\":\"Living room\",\"app_version\":\"1.0.80\"}");

        scan(pairing, field(started, "qr_payload"));
        app.until(() -> pairing.uiState.getValue() instanceof AwaitingApproval);
        AwaitingApproval details = (AwaitingApproval) pairing.uiState.getValue();
        assertEquals("android_tv", details.consumer.platform);
        assertEquals("Living room", details.consumer.label);

        pairing.approve();
        app.until(() -> pairing.uiState.getValue() == Skipped.INSTANCE);
        String polled = app.post("pairing/poll", "{\"device_code\":\"" + field(started, "device_code") + "\"}");
        assertEquals("approved", field(polled, "status"));
    }

    /**
     * The round trip on screen: Home's Pair a TV opens the dialog, which starts the scanner; the scanned
     * pairing code shows the TV's platform and label, and Approve signs the TV in at its next poll.
     */
    @Test
    public void pairATvFromHomeScansApprovesAndTheTvsPollIsApproved() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        app.account("p@x.test", "password1");
        app.signIn("p@x.test", "password1");
        app.seesHome();
        String started = app.post("pairing/start", "{\"platform\":\"android_tv\",\"label\":\"Living room\",\"app_version\":\"1.0.80\"}");

        app.tap(R.string.account_pair_title);
        ShadowActivity shadow = Shadows.shadowOf(app.activity);
        shadow.receiveResult(nextScan(shadow), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", field(started, "qr_payload")));

        app.sees("android_tv");
        app.sees("Living room");
        app.tap(R.string.account_pair_approve);
        app.sees(R.string.account_pair_approved_title);
        String polled = app.post("pairing/poll", "{\"device_code\":\"" + field(started, "device_code") + "\"}");
        assertEquals("approved", field(polled, "status"));
    }

    /** A scan that gives nothing back shows the camera as unavailable; its button (DispatchTask kind 20) scans again. */
    @Test
    public void aScanWithNoResultShowsTheCameraUnavailableAndItsButtonScansAgain() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        app.account("p@x.test", "password1");
        app.signIn("p@x.test", "password1");
        app.seesHome();

        app.tap(R.string.account_pair_title);
        ShadowActivity shadow = Shadows.shadowOf(app.activity);
        shadow.receiveResult(nextScan(shadow), Activity.RESULT_CANCELED, null);
        app.sees(R.string.account_pair_camera_unavailable);
        app.tap(R.string.account_pair_camera_allow);
        nextScan(shadow);
    }

    /** Waits for the scanner's next start and answers its intent. */
    private Intent nextScan(ShadowActivity shadow) {
        ShadowActivity.IntentForResult[] scan = new ShadowActivity.IntentForResult[1];
        app.until(() -> (scan[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals("com.google.zxing.client.android.SCAN", scan[0].intent.getAction());
        return scan[0].intent;
    }

    /** A denied camera shows its note, whose Allow camera (the first commit's ActionTask kind 8) asks for it again. */
    @Test
    public void aDeniedCameraIsAskedForAgainByAllowCamera() {
        app.account("c@x.test", "password1");
        app.signIn("c@x.test", "password1");
        app.seesHome();
        assertEquals("android.permission.POST_NOTIFICATIONS", denyNextPrompt());
        app.tap(R.string.account_pair_title);
        assertEquals("android.permission.CAMERA", denyNextPrompt());
        app.sees(R.string.account_pair_camera_denied);
        app.tap(R.string.account_pair_camera_allow);
        assertEquals("android.permission.CAMERA", denyNextPrompt());
    }

    /** Denies the app's next permission prompt (as the system answers it) and tells what it asked for. */
    private String denyNextPrompt() {
        ShadowActivity shadow = Shadows.shadowOf(app.activity);
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        app.until(() -> (asked[0] = shadow.getNextStartedActivityForResult()) != null);
        String[] permissions = asked[0].intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        ReflectionHelpers.callInstanceMethod(Activity.class, app.activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, asked[0].requestCode), ClassParameter.from(Intent.class, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED})));
        assertEquals(1, permissions.length);
        return permissions[0];
    }

    @Test
    public void aBadPayloadIsInvalidAndAnUnknownTokenIsNotFound() {
        PairingViewModel pairing = signedInPairing();

        scan(pairing, "https://example.com/pair?t=abc");
        PairingFailure invalid = (PairingFailure) pairing.uiState.getValue();
        assertTrue(invalid.retryable);
        assertNull(invalid.consumer);

        scan(pairing, "aegissole://pair?t=unknownToken&v=1");
        app.until(() -> pairing.uiState.getValue() instanceof PairingFailure
                && ((PairingFailure) pairing.uiState.getValue()).consumer == PairingStatus.NotFound);
    }
}

/*
 * Stand-in (stubs/): zxing-android-embedded's capture activity, which TaskDispatcher's scan kind hands the result to. The
 * library is served only as an AAR whose resources would join the app's own zxing ids; the camera scan here is a
 * stand-in (the start gives the scanned code), so only the activity type is needed.
 */
package com.journeyapps.barcodescanner;

import android.app.Activity;

/**
 * Empty: zxing-android-embedded's CaptureActivity opens the camera and returns the decoded code,
 * while this one scans nothing.
 */
public class CaptureActivity extends Activity {
}

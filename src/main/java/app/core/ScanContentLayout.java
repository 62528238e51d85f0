/*
 * Registers a result launcher, emits the scanner box, and starts an effect keyed on cameraContent
 * that fires the scan intent. The result callback splits on whether text came back. An empty
 * result and a failed launch both end in the same onScannerAction.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The pairing sheet's scanner: the box where the code is scanned. The scan itself runs in the zxing
 * scanner (its SCAN action), started through the activity's result registry once per scanner session
 * (cameraContent; a new session scans again). The scanned text (SCAN_RESULT) goes to onScanResult; a
 * scan that brings nothing back, or no scanner to start, goes to onScannerAction (the sheet's StateSetter
 * kind 6, which clears its camera-unavailable flag).
 */
public final class ScanContentLayout {
    /** The zxing scanner's action and the extras it reads and answers. */
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String EXTRA_SCAN_MODE = "SCAN_MODE";
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    private ScanContentLayout() {
    }

    public static void scanner(final int cameraContent, final Function1 onScanResult, final Action onScannerAction,
            Object modifier, CoroutineScope3 composer, int changed) {
        composer.startReplaceGroup(-1410273012);
        Function1 onResult = result -> {
            ResultContract.Result scan = (ResultContract.Result) result;
            // Text is taken only when the scanner returned RESULT_OK with data; a cancelled scan
            // or a missing extra yields null and takes the action branch.
            String text = scan.resultCode == Activity.RESULT_OK && scan.data != null
                    ? scan.data.getStringExtra(EXTRA_SCAN_RESULT) : null;
            if (text != null) {
                onScanResult.invoke(text);
            } else {
                MaterialNodes.action(onScannerAction).invoke();
            }
            return Unit.INSTANCE;
        };
        final ResultLauncher launcher = Conversions.rememberLauncher(new ResultContract(0), onResult, composer, 0);
        CoroutineScope3.Node box = composer.emit("scanner");
        CoroutineScope3.applyModifier(box, modifier);
        Function2 scan = (scope, continuation) -> {
            // The scan-mode extra asks the scanner to read QR codes only.
            Intent intent = new Intent(ACTION_SCAN).putExtra(EXTRA_SCAN_MODE, "QR_CODE_MODE");
            try {
                launcher.launch(intent);
            } catch (ActivityNotFoundException e) {
                MaterialNodes.action(onScannerAction).invoke();
            }
            return Unit.INSTANCE;
        };
        // The effect reruns whenever cameraContent changes, so a new value relaunches the scanner.
        ContextFactory.launchedEffect(composer, scan, cameraContent);
        composer.endReplaceGroup();
    }
}

/*
 * Checks that, with auto mode off, the preset written to the classifier's shared preferences
 * reaches the app's routing controller as its active intent. The preferences are committed
 * synchronously before the controller is fetched from the app's service component. The test then
 * polls the controller's intent flow, because the collection that updates it does not finish
 * within the call.
 */
package com.jalsavik.aegissole.core.intent;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.core.IntentClassifier;
import app.core.ServiceComponent;

import com.jalsavik.aegissole.AegisSoleApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The routing controller's intent collection starts with it: the intent the user's settings name
 * (auto mode off, a chosen preset) becomes the active routing intent.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutingIntentJobTest {

    @Test
    public void storedPresetBecomesTheActiveIntent() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(IntentClassifier.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(IntentClassifier.AUTO_INTENT_MODE, false)
                .putString(IntentClassifier.INTENT_PRESET, "video").commit();
        RoutingController routing = (RoutingController)
                ((ServiceComponent) ((AegisSoleApp) app).getDelegateValue()).routingController.get();

        // Polls up to 100 times at 20 ms, about two seconds in all, and leaves early once the key
        // reads video. If the wait runs out, the assertion below reports the last key seen.
        for (int i = 0; i < 100 && !"video".equals(key(routing)); i++) {
            Thread.sleep(20);
        }
        assertEquals("video", key(routing));
    }

    private static String key(RoutingController routing) {
        return ((RoutingIntent) routing.routingIntentFlow.getValue()).key;
    }
}

/*
 * Starts the app under Robolectric through AppDriver and checks which screen comes first. With no
 * stored session it is Welcome; with a token and user id already in the secure preferences it is
 * the dashboard. The second test then empties those preferences and expects Welcome back without
 * any tap.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The program's start: the Application, then MainActivity, shows a signed-out user the Welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    @Test
    public void signedOutStartShowsWelcomeAndSignInOpensItsRoute() {
        // Confirms that Robolectric created AegisSoleApp as the Application before the activity
        // starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AegisSoleApp);
        app.start();
        assertTrue(app.texts().toString(), app.texts().contains(app.activity.getString(R.string.welcome_title)));

        app.tap(R.string.welcome_sign_in);
        assertTrue(app.texts().toString(), app.texts().contains(app.activity.getString(R.string.auth_forgot_password)));
    }

    @Test
    public void aStoredSessionStartsAtTheDashboardAndSigningOutReturnsToWelcome() {
        SharedPreferences secure = RuntimeEnvironment.getApplication()
                .getSharedPreferences("aegissole_secure", Context.MODE_PRIVATE);
        // commit writes synchronously, so the session is stored before the activity reads it.
        secure.edit().putString("access_token", "token").putString("user_id", "user-1").commit();
        app.start();
        app.seesHome();

        secure.edit().clear().commit();
        // Runs pending main-thread work so the app can react to the cleared store before the
        // screen is read.
        ShadowLooper.idleMainLooper();
        assertTrue(app.texts().toString(), app.texts().contains(app.activity.getString(R.string.welcome_title)));
    }
}

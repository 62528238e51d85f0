package com.jalsavik.aegissole;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import app.core.ComposeViewBase;
import app.core.CoroutineScope3;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The program's start: the Application, then MainActivity, shows a signed-out user the Welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void signedOutStartShowsWelcomeAndSignInOpensItsRoute() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AegisSoleApp);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.welcome_title)));
        assertTrue(texts.contains(activity.getString(R.string.welcome_sign_in)));

        clickable(activity, activity.getString(R.string.welcome_sign_in)).onClick.invoke();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(activity).toString(), texts(activity).contains(activity.getString(R.string.auth_forgot_password)));
    }

    @Test
    public void aStoredSessionStartsAtTheDashboardAndSigningOutReturnsToWelcome() {
        SharedPreferences secure = RuntimeEnvironment.getApplication()
                .getSharedPreferences("aegissole_secure", Context.MODE_PRIVATE);
        secure.edit().putString("access_token", "token").putString("user_id", "user-1").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(activity).toString(), texts(activity).contains("DashboardRoute"));

        secure.edit().clear().commit();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(activity).toString(), texts(activity).contains(activity.getString(R.string.welcome_title)));
    }

    private static ComposeViewBase host(View view) {
        if (view instanceof ComposeViewBase) {
            return (ComposeViewBase) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ComposeViewBase found = host(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(MainActivity activity) {
        List<String> result = new ArrayList<>();
        for (CoroutineScope3.Node node : host(activity.getWindow().getDecorView()).nodeTree().all()) {
            if (node.text != null) {
                result.add(node.text);
            }
        }
        return result;
    }

    private static CoroutineScope3.Node clickable(MainActivity activity, String text) {
        for (CoroutineScope3.Node node : host(activity.getWindow().getDecorView()).nodeTree().all()) {
            if (node.onClick != null && node.all().stream().anyMatch(n -> text.equals(n.text))) {
                return node;
            }
        }
        throw new AssertionError("nothing to tap named " + text);
    }
}

package com.jalsavik.aegissole;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;

import app.core.AppNavigator;
import app.core.BackendOverride;
import app.core.ComposeViewBase;
import app.core.CoroutineScope3;
import app.core.ServiceComponent;

import com.jalsavik.aegissole.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as its user and host would in tests: a backend stand-in on a free loopback port that the app's
 * backend setting points at, a host network with internet, MainActivity started from the Application, and the
 * screen's node tree to read, tap and type into.
 */
public final class AppDriver {
    public final BackendServer backend = BackendServer.start(0);
    public MainActivity activity;

    public AppDriver() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(BackendOverride.PREFS, Context.MODE_PRIVATE).edit()
                .putString(BackendOverride.KEY, backend.baseUrl()).commit();
        online();
    }

    /** The host's active network has internet, as on a connected device. */
    public static void online() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        ShadowConnectivityManager shadow = shadowOf(manager);
        shadow.setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** A confirmed account on the backend, made as a user would: sign up, then the mailed code. Returns its session JSON. */
    public String account(String email, String password) {
        post("auth/v1/signup", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}");
        return post("auth/v1/verify", "{\"email\":\"" + email + "\",\"token\":\"" + backend.lastCode(email)
                + "\",\"type\":\"signup\"}");
    }

    /** Starts the app and signs in as email by password from Welcome, as the user would. */
    public void signIn(String email, String password) {
        start();
        tap(R.string.welcome_sign_in);
        type(R.string.auth_email, email);
        type(R.string.auth_register_password_label, password);
        tap(R.string.welcome_sign_in);
    }

    /** A POST to the backend; the answer's body (an error answer fails the test). */
    public String post(String path, String json) {
        return post(path, json, null);
    }

    /** A POST to the backend with the access token of a session (null: none). */
    public String post(String path, String json, String accessToken) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(backend.baseUrl() + path)
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json")));
        if (accessToken != null) {
            builder.header("Authorization", "Bearer " + accessToken);
        }
        okhttp3.Request request = builder.build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(path + ": " + response.code() + " " + body);
            }
            return body;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public AppDriver start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return this;
    }

    /** The app's component (the Application's singleton). */
    public static ServiceComponent component() {
        return (ServiceComponent) ((AegisSoleApp) RuntimeEnvironment.getApplication()).getDelegateValue();
    }

    /** Opens route as the app's screens do. */
    public void open(Object route) {
        AppNavigator.navigateTo(host(activity.getWindow().getDecorView()).composition().remembered(AppNavigator.class), route);
        ShadowLooper.idleMainLooper();
    }

    /** The app's navigator (its back stack). */
    public AppNavigator navigator() {
        return host(activity.getWindow().getDecorView()).composition().remembered(AppNavigator.class);
    }

    /** Runs the main looper until the condition holds (answers from the network come in on real time). */
    public void until(BooleanSupplier condition) {
        for (int waited = 0; !condition.getAsBoolean(); waited += 20) {
            if (waited > 10_000) {
                throw new AssertionError("timed out; screen: " + texts());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Waits until the screen shows text. */
    public void sees(String text) {
        until(() -> texts().contains(text));
    }

    public void sees(int stringId) {
        sees(activity.getString(stringId));
    }

    public List<String> texts() {
        List<String> result = new ArrayList<>();
        for (CoroutineScope3.Node node : tree().all()) {
            if (node.text != null) {
                result.add(node.text);
            }
        }
        return result;
    }

    public void tap(int stringId) {
        String text = activity.getString(stringId);
        for (CoroutineScope3.Node node : topmost(tree()).all()) {
            if (node.onClick != null && node.enabled && mentions(node, text)) {
                node.onClick.invoke();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("nothing to tap named " + text + " in " + texts());
    }

    /** Waits until Home shows (its connect switch), where a signed-in user lands. */
    public void seesHome() {
        until(() -> {
            for (CoroutineScope3.Node node : tree().all()) {
                if ("home.connectSwitch".equals(node.semantics.get("testTag"))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Taps the node with the test tag (a control that shows no text, such as a switch). */
    public void tapTag(String tag) {
        for (CoroutineScope3.Node node : topmost(tree()).all()) {
            if (node.onClick != null && node.enabled && tag.equals(node.semantics.get("testTag"))) {
                node.onClick.invoke();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("nothing to tap tagged " + tag + " in " + texts());
    }

    /** Types into the field labelled label. */
    public void type(int labelId, String value) {
        String label = activity.getString(labelId);
        for (CoroutineScope3.Node node : topmost(tree()).all()) {
            if (node.onValueChange != null && label.equals(node.semantics.get("label"))) {
                node.onValueChange.invoke(value);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no field " + label + " in " + texts());
    }

    private static boolean mentions(CoroutineScope3.Node node, String text) {
        for (CoroutineScope3.Node each : node.all()) {
            if (text.equals(each.text)) {
                return true;
            }
        }
        return false;
    }

    /** What the user can reach: with a dialog or sheet open, the topmost one (the last in the tree), else root. */
    public static CoroutineScope3.Node topmost(CoroutineScope3.Node root) {
        CoroutineScope3.Node top = root;
        for (CoroutineScope3.Node node : root.all()) {
            if (node != root && (node.kind.equals("dialog") || node.kind.equals("sheet"))) {
                top = node;
            }
        }
        return top;
    }

    public CoroutineScope3.Node tree() {
        return host(activity.getWindow().getDecorView()).nodeTree();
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
}

/*
 * Drives one interactive app session under Robolectric from standard input. session() picks a
 * backend, either the one given in aegis.backend or a BackendServer started here. It writes the
 * backend into the override preferences, sets up a synchronous WorkManager and builds
 * MainActivity. Each input line then goes to act(), followed by settle() and print(). The
 * session's state lives in a few fields: the activity controller, the backend URL, the unanswered
 * for-result launches in waiting, and the count of toasts already printed.
 */
package com.jalsavik.aegissole.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.core.BackendOverride;
import app.core.ComposeViewBase;
import app.core.ContextFactory;
import app.core.CoroutineScope3;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import com.jalsavik.aegissole.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * One interactive session of the app under Robolectric, driven by lines on standard input:
 * print | tap TEXT | type TEXT = VALUE (the field labelled or holding TEXT) | back | wait MS | quit, and the
 * host's part: intent ACTION [KEY=VALUE...] (a new intent for MainActivity) | broadcast ACTION [KEY=VALUE...] |
 * consent yes|no (answers the newest activity started for a result, as the VPN consent dialog or a permission
 * prompt would) | scan TEXT (a
 * scanned code, as the scanner returns it) | worker CLASS [KEY=VALUE...] (runs a worker once, as WorkManager would) |
 * telegram approve USERNAME | telegram deny (the user's answer in Telegram to the newest pending sign-in or link) |
 * open ROUTE (opens a route of com.jalsavik.aegissole.ui.navigation, e.g. AccountRoute, as the app's screens do) |
 * grant PERMISSION (the user allows a permission, e.g. android.permission.CAMERA) |
 * device sign-in NAME (the signed-in account signs in from a second device named NAME, through the stand-in) |
 * push KEY=VALUE... (a push data message, as Firebase delivers it) | token TOKEN (a new push token) |
 * work (work waiting for a network runs) | notification (the user taps the newest notification) |
 * pick PATH (the user picks the file PATH in the document picker the app opened).
 * The tree is printed again after each action, after the activities the app started (started: ACTION URI, e.g. a
 * web page for the browser) and its latest toast. Not a test: Start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartSession {
    /**
     * Kept as a string and loaded by name, so the session can report cleanly when the class can't
     * be loaded.
     */
    private static final String MAIN_ACTIVITY = "com.jalsavik.aegissole.MainActivity";
    private final PrintStream out = System.out;
    /**
     * The controller for MainActivity. Every action that needs the activity, its application or
     * its window goes through it.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The base URL every knob request is appended to. Paths are added directly, so a URL given in
     * aegis.backend must end with '/'.
     */
    private String backend;

    @Test
    public void session() throws Exception {
        // Boolean.getBoolean reads the aegis.tv system property, and the qualifier must be set
        // before the activity is built.
        if (Boolean.getBoolean("aegis.tv")) {
            RuntimeEnvironment.setQualifiers("+television");
        }
        Class<?> activityClass;
        try {
            activityClass = Class.forName(MAIN_ACTIVITY);
        } catch (ClassNotFoundException e) {
            out.println(MAIN_ACTIVITY + " is not in the build yet (see left-out.txt).");
            return;
        }
        backend = System.getProperty("aegis.backend", "");
        BackendServer server = null;
        if (backend.isEmpty()) {
            // Port 0 lets the server take any free port, and its baseUrl then becomes the backend.
            server = BackendServer.start(0);
            backend = server.baseUrl();
        }
        out.println("backend: " + backend);
        // This device trusts the stand-in's import host (its CA installed); the catalog's link and a file
        // of it to pick (a running backend prints its own link).
        com.jalsavik.aegissole.backend.ImportCatalogTls.installTrust();
        if (server != null) {
            out.println("import catalog: " + server.importCatalogUrl());
            java.io.File file = java.io.File.createTempFile("aegis-import", ".txt");
            java.nio.file.Files.writeString(file.toPath(), server.importCatalogFile());
            out.println("import catalog file: " + file);
        }
        // Uses commit rather than apply, so the override is written before MainActivity is built
        // and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(BackendOverride.PREFS, Context.MODE_PRIVATE).edit()
                .putString(BackendOverride.KEY, backend).commit();
        com.jalsavik.aegissole.AppDriver.online();
        // Must run before the activity is set up, so that any WorkManager.getInstance call made by
        // the app finds this test instance. The synchronous executor runs work on the calling
        // thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        controller = Robolectric.buildActivity(activityClass.asSubclass(Activity.class)).setup();
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // End of input ends the session just as "quit" does, and both lead to the activity being
        // torn down below.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                act(line);
            } catch (RuntimeException e) {
                out.println("! " + e);
            }
            settle();
            print();
        }
        controller.pause().stop().destroy();
    }

    private void act(String line) {
        // For example, "tap Sign in" gives the verb "tap" and the rest "Sign in". A bare verb
        // gives an empty rest.
        String verb = line.split("\\s+", 2)[0];
        String rest = line.length() > verb.length() ? line.substring(verb.length()).trim() : "";
        switch (verb) {
            case "print":
                break;
            case "tap": {
                CoroutineScope3.Node node = find(rest, true);
                node.onClick.invoke();
                break;
            }
            case "type": {
                int eq = rest.indexOf('=');
                if (eq < 0) {
                    throw new IllegalArgumentException("type TEXT = VALUE");
                }
                CoroutineScope3.Node node = find(rest.substring(0, eq).trim(), false);
                String value = rest.substring(eq + 1).trim();
                // A switch (its value a Boolean, e.g. "type false = true") takes true or false.
                node.onValueChange.invoke(node.value instanceof Boolean ? (Object) Boolean.valueOf(value) : value);
                break;
            }
            case "back":
                // Back goes to the app's own handler first. The activity's onBackPressed runs only
                // when dispatchBack returns false.
                if (!ContextFactory.dispatchBack()) {
                    controller.get().onBackPressed();
                }
                break;
            case "intent":
                // Delivered through the controller, so MainActivity gets it as a new intent rather
                // than being started again.
                controller.newIntent(intentOf(rest));
                break;
            case "broadcast":
                controller.get().getApplication().sendBroadcast(intentOf(rest));
                break;
            case "consent": {
                // Collects every outstanding for-result launch first, then looks at the newest
                // one.
                ShadowActivity.IntentForResult asked = newestWaiting();
                // A permission request shows up as a for-result launch whose action ends in
                // REQUEST_PERMISSIONS. It is answered here, and other launches fall through to the
                // general answer below.
                if (asked.intent.getAction() != null && asked.intent.getAction().endsWith(".action.REQUEST_PERMISSIONS")) {
                    // A permission prompt (the one at launch, the camera's): yes grants what it asked for.
                    waiting.remove(asked);
                    String[] permissions = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    // A fresh int array holds zeros, and PERMISSION_GRANTED is zero. So "yes"
                    // leaves every grant as granted and also grants the permissions to the
                    // application, so later checks agree.
                    int[] grants = new int[permissions.length];
                    if (rest.equals("yes")) {
                        Shadows.shadowOf(controller.get().getApplication()).grantPermissions(permissions);
                    } else {
                        // Any answer other than "yes" denies every requested permission.
                        java.util.Arrays.fill(grants, android.content.pm.PackageManager.PERMISSION_DENIED);
                    }
                    // As the system answers: the activity's own dispatch ends its request, then hands the grants on.
                    org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, controller.get(),
                            "dispatchRequestPermissionsResult",
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()
                                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants)));
                    break;
                }
                if (rest.equals("yes")) {
                    // The system keeps the consent: VpnService.prepare answers null from now on.
                    org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
                }
                // Any word other than "yes" cancels.
                answerForResult(rest.equals("yes") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                break;
            }
            case "grant":
                // The user allows a permission (as in the system's prompt or settings), e.g. android.permission.CAMERA.
                Shadows.shadowOf(controller.get().getApplication()).grantPermissions(rest);
                break;
            case "pick":
                // The user picks the file PATH in the document picker the app opened.
                answerForResult(Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File(rest))));
                break;
            case "scan":
                // SCAN_RESULT is the extra the scanned code is read from.
                answerForResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", rest));
                break;
            case "worker": {
                // parts[0] is the worker class, and the rest are KEY=VALUE string inputs. For
                // example, "worker com.example.SyncWorker id=7" runs that class once with input id
                // "7".
                String[] parts = rest.split("\\s+");
                Data.Builder input = new Data.Builder();
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    input.putString(parts[i].substring(0, eq), parts[i].substring(eq + 1));
                }
                OneTimeWorkRequest request;
                try {
                    // A class name that doesn't load is reported as a plain argument error. A
                    // class that isn't a ListenableWorker makes asSubclass throw
                    // ClassCastException.
                    request = new OneTimeWorkRequest.Builder(Class.forName(parts[0]).asSubclass(ListenableWorker.class))
                            .setInputData(input.build()).build();
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("no worker " + parts[0] + " in the build");
                }
                WorkManager workManager = WorkManager.getInstance(controller.get());
                workManager.enqueue(request);
                try {
                    // A coroutine worker finishes off the main thread: wait up to 10 s for its end.
                    WorkInfo info = workManager.getWorkInfoById(request.getId()).get();
                    // Each pass settles for at least 300 ms, so the 200 passes allow the work far
                    // longer than the ten seconds named above. The state is printed whether or not
                    // it finished.
                    for (int i = 0; i < 200 && !info.getState().isFinished(); i++) {
                        settle();
                        info = workManager.getWorkInfoById(request.getId()).get();
                    }
                    out.println("worker: " + info.getState());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            case "wait":
                // The number is parsed as milliseconds of real time. A non-number throws
                // NumberFormatException, which the loop prints.
                runFor(Long.parseLong(rest));
                break;
            case "open": {
                // A route opened as the app's own screens open it.
                Object route;
                try {
                    // Routes are Kotlin objects, so each route's single value is read from the
                    // static INSTANCE field.
                    route = Class.forName("com.jalsavik.aegissole.ui.navigation." + rest).getField("INSTANCE").get(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("no route " + rest);
                }
                // The navigator is the one remembered in the on-screen composition, so the route
                // goes through the same navigation the screens use.
                app.core.AppNavigator.navigateTo(findHost(controller.get().getWindow().getDecorView()).composition()
                        .remembered(app.core.AppNavigator.class), route);
                break;
            }
            case "telegram": {
                String[] parts = rest.split("\\s+");
                boolean approve = parts[0].equals("approve");
                // "telegram approve USERNAME" sends {"approve":true,"username":"USERNAME"}. Any
                // first word other than "approve" sends approve false with an empty username, so
                // nothing further is needed after "deny".
                String json = "{\"approve\":" + approve + ",\"username\":\"" + (approve ? parts[1] : "") + "\"}";
                okhttp3.Request request = new okhttp3.Request.Builder().url(backend + "telegram/bot/answer")
                        .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
                // The call is made synchronously, and the status and body are printed. The
                // response closes with the try block.
                try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                    out.println("telegram: " + response.code() + " " + response.body().string());
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            case "device": {
                // device sign-in NAME: the signed-in account signs in from a second device named NAME (the stand-in's knob).
                String name = rest.replaceFirst("^sign-in\\s*", "");
                // The email is read from the app's own preferences. It is empty when none has been
                // stored, and it is sent as it is.
                String email = controller.get().getSharedPreferences("aegissole_secure", android.content.Context.MODE_PRIVATE)
                        .getString("user_email", "");
                String json = "{\"email\":\"" + email + "\",\"device_name\":\"" + name + "\"}";
                okhttp3.Request request = new okhttp3.Request.Builder().url(backend + "standin/devices/sign-in")
                        .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
                try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                    out.println("device: " + response.code() + (response.isSuccessful() ? " signed in" : " " + response.body().string()));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            case "points": {
                // points add N: the signed-in account's ledger gains N available points (the stand-in's knob).
                String email = controller.get().getSharedPreferences("aegissole_secure", android.content.Context.MODE_PRIVATE)
                        .getString("user_email", "");
                // For example, "points add 50" gives "points":50. The count goes into the JSON
                // unquoted, so it must be a plain number.
                String json = "{\"email\":\"" + email + "\",\"points\":" + rest.replaceFirst("^add\\s*", "").trim() + "}";
                okhttp3.Request request = new okhttp3.Request.Builder().url(backend + "standin/points/add")
                        .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
                try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                    out.println("points: " + response.code() + (response.isSuccessful() ? " added" : " " + response.body().string()));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            case "update": {
                // update release N [critical] [min=M] [tampered]: the release the stand-in's manifest announces next.
                String[] words = rest.replaceFirst("^release\\s*", "").trim().split("\\s+");
                StringBuilder json = new StringBuilder("{\"version_code\":" + words[0]);
                for (int i = 1; i < words.length; i++) {
                    if (words[i].equals("critical")) json.append(",\"critical_update\":true");
                    if (words[i].equals("tampered")) json.append(",\"tampered\":true");
                    if (words[i].startsWith("min=")) json.append(",\"min_supported_version_code\":").append(words[i].substring(4));
                }
                json.append('}');
                okhttp3.Request request = new okhttp3.Request.Builder().url(backend + "standin/update/release")
                        .post(okhttp3.RequestBody.create(json.toString(), okhttp3.MediaType.get("application/json"))).build();
                try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                    out.println("update: " + response.code() + " " + response.body().string());
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            // The host's part of push messaging (Firebase delivers; the device is online)
            case "push":
                // A data message as Firebase delivers it: push type=announcement title=... body=... notification_id=...
                PushHost.deliverMessage(controller.get(), rest);
                // Prints the posted notifications right away, so it shows what the message posted.
                PushHost.printNotifications(controller.get(), out);
                break;
            case "token":
                // Firebase hands the app a new registration token; the device is online, so its sync runs.
                PushHost.deliverToken(controller.get(), rest);
                // Uses the static settle300, because runPendingWork takes a Runnable and is called
                // without the session instance.
                PushHost.runPendingWork(controller.get(), out, StartSession::settle300);
                break;
            case "work":
                // The device is online: work waiting for a network (the push token sync, a push cleanup) runs.
                PushHost.runPendingWork(controller.get(), out, StartSession::settle300);
                break;
            case "notification":
                // The user taps the newest notification: its intent opens the app.
                controller.newIntent(PushHost.newestNotificationIntent(controller.get()));
                break;
            default:
                // Thrown for any other verb, including "points" or "update" when they are
                // misspelled, and printed by the loop.
                throw new IllegalArgumentException("unknown action: " + verb);
        }
    }

    /** ACTION [KEY=VALUE...]: an intent with string extras. */
    private static Intent intentOf(String spec) {
        // Every extra is a string. A part without '=' makes substring throw, and the loop prints
        // that error.
        String[] parts = spec.split("\\s+");
        Intent intent = new Intent(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            intent.putExtra(parts[i].substring(0, eq), parts[i].substring(eq + 1));
        }
        return intent;
    }

    /** Answers the activity that the app started for a result last (a consent dialog, the scanner). */
    private void answerForResult(int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = newestWaiting();
        // Removed before delivery, so the next answer goes to the launch that was beneath this
        // one.
        waiting.remove(started);
        // receiveResult matches the intent to its request code and delivers the result to the
        // activity.
        Shadows.shadowOf(controller.get()).receiveResult(started.intent, resultCode, data);
    }

    /** The activities started for a result and not answered yet, oldest first. */
    private final java.util.List<ShadowActivity.IntentForResult> waiting = new java.util.ArrayList<>();

    /** The newest activity waiting for a result: the one on top, which the user answers. */
    private ShadowActivity.IntentForResult newestWaiting() {
        // Robolectric hands back the most recent request first: each older one goes before it.
        int newer = waiting.size();
        // Drains Robolectric's queue, which hands back the newest launch first. Each one is
        // inserted at the old end of the list, so it lands before the one drained just before it.
        // For example, with waiting [A] and the queue giving C then B, the list becomes [A, C] and
        // then [A, B, C].
        for (ShadowActivity.IntentForResult next; (next = Shadows.shadowOf(controller.get()).getNextStartedActivityForResult()) != null; ) {
            waiting.add(newer, next);
        }
        if (waiting.isEmpty()) {
            throw new IllegalStateException("nothing is waiting for a result");
        }
        // The last entry is the newest. It is not removed here, because callers remove it once
        // they answer it.
        return waiting.get(waiting.size() - 1);
    }

    /**
     * The node whose text (or a child's text) is TEXT and that takes a click, or a value when typing; with a dialog or
     * sheet open, only in the topmost one (the last in the tree), as what lies beneath it can't be reached.
     */
    private CoroutineScope3.Node find(String text, boolean click) {
        // The tree is rebuilt on each call, so a search always sees the screen as it is now.
        CoroutineScope3.Node root = tree();
        if (root == null) {
            throw new IllegalStateException("no composed content on screen");
        }
        for (CoroutineScope3.Node node : com.jalsavik.aegissole.AppDriver.topmost(root).all()) {
            // A tap needs a click handler on an enabled node. Typing needs a value-change handler,
            // whether or not the node is enabled.
            boolean handles = click ? node.onClick != null && node.enabled : node.onValueChange != null;
            // The first match in the order of all() wins. A clickable container whose child holds
            // the text can therefore match before any node inside it.
            if (handles && matches(node, text)) {
                return node;
            }
        }
        throw new IllegalArgumentException("nothing " + (click ? "to tap" : "to type into") + " named " + text);
    }

    private static boolean matches(CoroutineScope3.Node node, String text) {
        // node.all() is checked in full, so a match can come from the node itself or from any node
        // beneath it.
        for (CoroutineScope3.Node each : node.all()) {
            if (text.equals(each.text) || text.equals(String.valueOf(each.semantics.get("label")))
                    || (each.value != null && text.equals(String.valueOf(each.value)))) {
                return true;
            }
        }
        return false;
    }

    private static void settle300() {
        // The looper is idled before the real-time run, so work already due runs first.
        ShadowLooper.idleMainLooper();
        runFor(300);
    }

    private void settle() {
        ShadowLooper.idleMainLooper();
        runFor(300);
    }

    /** Runs the main looper for MS of real time, so answers from the network and other threads come in. */
    static void runFor(long ms) {
        // Moves in 20 ms steps, stopping once at least ms has passed. For example, 300 takes 15
        // steps, and 30 takes 2 steps, or 40 ms.
        for (long waited = 0; waited < ms; waited += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the thread's flag and ends the wait early.
                Thread.currentThread().interrupt();
                return;
            }
            // Each step advances the looper by the 20 ms just slept, so delayed tasks come due as
            // they would in real time.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * How many toasts have already been printed. Only a rise in the count prints, and even then
     * only the latest text.
     */
    private int toastsShown;

    private void print() {
        // What the app started outside its screens (a web page for the browser: the checkout, the portal) and its toasts.
        for (Intent started; (started = Shadows.shadowOf(controller.get().getApplication()).getNextStartedActivity()) != null; ) {
            out.println("started: " + started.getAction() + (started.getData() == null ? "" : " " + started.getData()));
        }
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = org.robolectric.shadows.ShadowToast.shownToastCount();
            out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        CoroutineScope3.Node root = tree();
        // The tree comes from the first ComposeViewBase in the window. Without one, a placeholder
        // line is printed instead.
        out.println(root == null ? "(no composed content)" : root.dump());
        // "--" ends each printed screen, so whatever reads the output can tell where one screen
        // stops.
        out.println("--");
        out.flush();
    }

    private CoroutineScope3.Node tree() {
        View decor = controller.get().getWindow().getDecorView();
        ComposeViewBase host = findHost(decor);
        // Returns null when the window holds no ComposeViewBase. find() turns that null into an
        // error.
        return host == null ? null : host.nodeTree();
    }

    /**
     * A depth-first search in child order that returns the first ComposeViewBase found, which may
     * be the view itself.
     */
    private static ComposeViewBase findHost(View view) {
        if (view instanceof ComposeViewBase) {
            return (ComposeViewBase) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ComposeViewBase found = findHost(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

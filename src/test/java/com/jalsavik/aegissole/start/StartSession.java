package com.jalsavik.aegissole.start;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.core.ComposeViewBase;
import app.core.ContextFactory;
import app.core.CoroutineScope3;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * One interactive session of the app under Robolectric, driven by lines on standard input:
 * print | tap TEXT | type TEXT = VALUE (the field labelled or holding TEXT) | back | wait MS | quit.
 * The tree is printed again after each action. Not a test: Start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartSession {
    private static final String MAIN_ACTIVITY = "com.jalsavik.aegissole.MainActivity";
    private final PrintStream out = System.out;
    private ActivityController<? extends Activity> controller;

    @Test
    public void session() throws Exception {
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
        controller = Robolectric.buildActivity(activityClass.asSubclass(Activity.class)).setup();
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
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
                node.onValueChange.invoke(rest.substring(eq + 1).trim());
                break;
            }
            case "back":
                if (!ContextFactory.dispatchBack()) {
                    controller.get().onBackPressed();
                }
                break;
            case "wait":
                ShadowLooper.idleMainLooper(Long.parseLong(rest), java.util.concurrent.TimeUnit.MILLISECONDS);
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + verb);
        }
    }

    /** The node whose text (or a child's text) is TEXT and that takes a click, or a value when typing. */
    private CoroutineScope3.Node find(String text, boolean click) {
        CoroutineScope3.Node root = tree();
        if (root == null) {
            throw new IllegalStateException("no composed content on screen");
        }
        for (CoroutineScope3.Node node : root.all()) {
            boolean handles = click ? node.onClick != null && node.enabled : node.onValueChange != null;
            if (handles && matches(node, text)) {
                return node;
            }
        }
        throw new IllegalArgumentException("nothing " + (click ? "to tap" : "to type into") + " named " + text);
    }

    private static boolean matches(CoroutineScope3.Node node, String text) {
        for (CoroutineScope3.Node each : node.all()) {
            if (text.equals(each.text) || text.equals(String.valueOf(each.semantics.get("label")))
                    || (each.value != null && text.equals(String.valueOf(each.value)))) {
                return true;
            }
        }
        return false;
    }

    private void settle() {
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private void print() {
        CoroutineScope3.Node root = tree();
        out.println(root == null ? "(no composed content)" : root.dump());
        out.println("--");
        out.flush();
    }

    private CoroutineScope3.Node tree() {
        View decor = controller.get().getWindow().getDecorView();
        ComposeViewBase host = findHost(decor);
        return host == null ? null : host.nodeTree();
    }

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

/*
 * Runs StartSession through JUnit from a plain main method. Each failure's trace goes to standard
 * error, and the process exit code is 0 on success and 1 otherwise.
 */
package com.jalsavik.aegissole.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: boots the app under Robolectric (the Application, then MainActivity through resume),
 * prints the screen's node tree and reads typed actions from standard input (see StartSession).
 * Run it with the README's start command; -Daegis.tv=true starts it as a TV.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        // Set before JUnit starts, so Robolectric reads it when it prepares the session's
        // environment.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

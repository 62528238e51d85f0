/*
 * Drives the signed-out TV's pairing screen against the backend. The TV shows a code and a
 * scannable payload carrying a pairing token, and the test approves that token as a signed-in
 * phone. The TV only learns the result on its next poll, which is triggered by advancing the main
 * looper 35 seconds. For expiry, the backend's pairing lifetime is shortened and real time passes
 * through Thread.sleep before that poll.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A signed-out TV pairs with a signed-in phone: its code, the phone's approval, the TV signed in; and expiry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+television")
public class TvPairingTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private String codeOnScreen() {
        List<String> texts = app.texts();
        // The code is the text right after the same caption Telegram sign-in uses.
        return texts.get(texts.indexOf(app.activity.getString(R.string.auth_telegram_code_caption)) + 1);
    }

    /** The payload the phone scans, as the TV shows it. */
    private String qrPayloadOnScreen() {
        for (String text : app.texts()) {
            // The payload is recognised by its scheme and pair prefix; the first text that has it
            // is returned.
            if (text.startsWith("aegissole://pair?t=")) {
                return text;
            }
        }
        throw new AssertionError("no pairing payload in " + app.texts());
    }

    /** The TV waits its poll interval (30 s and more), then polls. */
    private void nextPoll() {
        // 35 seconds covers one poll interval of 30 seconds or more, so exactly one poll is due.
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
    }

    @Test
    public void aPhoneApprovingTheCodeSignsTheTvIn() {
        String session = app.account("phone@x.test", "password1");
        String accessToken = session.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        app.start();
        app.sees(R.string.auth_telegram_waiting);
        // The code must be at least eight characters long.
        assertTrue(codeOnScreen().length() >= 8);
        // The token is the t parameter of a payload that ends in &v=1 and holds only letters,
        // digits, underscore and dash. If the payload has another form, replaceAll leaves it
        // whole.
        String token = qrPayloadOnScreen().replaceAll("^aegissole://pair\\?t=([A-Za-z0-9_-]+)&v=1$", "$1");

        // The phone, signed in, approves the scanned code.
        app.post("pairing/approve", "{\"pairing_token\":\"" + token + "\"}", accessToken);
        nextPoll();
        // The TV's Home (AppDriver.seesHome looks for the phone's connect switch, which the TV's Home has not).
        app.sees(R.string.tv_automatic_location);
        assertTrue(app.texts().contains(app.activity.getString(R.string.action_connect)));
    }

    @Test
    public void anUnapprovedCodeExpiresAndTryAgainShowsANewOne() throws InterruptedException {
        app.backend.pairingLifetime(Duration.ofSeconds(1));
        app.start();
        app.sees(R.string.auth_telegram_waiting);
        String first = codeOnScreen();
        // 2.1 seconds of real time outlast the one-second lifetime before the poll runs.
        Thread.sleep(2_100);
        nextPoll();
        app.sees(R.string.auth_telegram_expired);

        // The lifetime goes back to ten minutes, so the new code cannot expire while it is
        // checked.
        app.backend.pairingLifetime(Duration.ofMinutes(10));
        app.tap(R.string.account_status_try_again);
        app.sees(R.string.auth_telegram_waiting);
        assertNotEquals(first, codeOnScreen());
    }
}

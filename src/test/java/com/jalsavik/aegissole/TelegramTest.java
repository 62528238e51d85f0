/*
 * Covers Telegram sign-in and account linking against the in-process backend. The test plays
 * Telegram's part by posting the bot's answer to the control plane, and the app reacts on its own.
 * codeOnScreen reads the code as the text right after its caption. Backend lifetimes are shortened
 * to force expiry, and the shadow application records the browser intent that linking starts.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.jalsavik.aegissole.ui.navigation.AccountRoute;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Telegram sign-in (code, approval in Telegram, denial and expiry) and linking Telegram to an account. */
@RunWith(RobolectricTestRunner.class)
public class TelegramTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /** The user's answer in Telegram, as the bot's webhook brings it to the control plane. */
    private void answerInTelegram(boolean approve, String username) {
        // The JSON is built by concatenation without escaping, so the username must hold no quotes
        // or backslashes. A denial is sent with an empty username.
        app.post("telegram/bot/answer", "{\"approve\":" + approve + ",\"username\":\"" + username + "\"}");
    }

    private String codeOnScreen() {
        java.util.List<String> texts = app.texts();
        // Requires the caption to be on screen with the code as the very next text in tree order.
        return texts.get(texts.indexOf(app.activity.getString(R.string.auth_telegram_code_caption)) + 1);
    }

    private void openTelegramSignIn() {
        app.start();
        app.tap(R.string.welcome_sign_in);
        app.tap(R.string.auth_telegram_headline);
        app.sees(R.string.auth_telegram_waiting);
    }

    @Test
    public void approvingInTelegramSignsInToTheLinkedAccount() {
        String session = app.account("t@x.test", "password1");
        // The access token is cut out of the account's raw JSON with a regex capture of the
        // access_token value.
        String accessToken = session.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        // Starting a binding and approving it as tuser links that Telegram username to the account
        // before the app starts. The later sign-in approval for tuser then resolves to this
        // account.
        app.post("telegram/binding/start", "{}", accessToken);
        answerInTelegram(true, "tuser");

        openTelegramSignIn();
        answerInTelegram(true, "tuser");
        app.seesHome();
    }

    @Test
    public void aDeniedSignInOffersRetryWithANewCode() {
        openTelegramSignIn();
        String first = codeOnScreen();
        answerInTelegram(false, "");
        app.sees(R.string.auth_telegram_denied);
        app.tap(R.string.account_status_try_again);
        app.sees(R.string.auth_telegram_waiting);
        // Try again must ask for a fresh code rather than show the denied one again.
        assertNotEquals(first, codeOnScreen());
    }

    @Test
    public void anUnansweredCodeExpires() {
        // A one-second lifetime lets the code expire while the app waits, with no answer posted.
        app.backend.telegramLifetime(Duration.ofSeconds(1));
        openTelegramSignIn();
        app.sees(R.string.auth_telegram_expired);
    }

    /** Signed in, on the account screen, with the link sheet open. */
    private void openLinkSheet() {
        app.account("l@x.test", "password1");
        app.signIn("l@x.test", "password1");
        app.seesHome();
        app.open(AccountRoute.INSTANCE);
        app.sees(R.string.settings_telegram_not_linked);
        app.tap(R.string.settings_telegram_link);
        app.sees(R.string.auth_telegram_close);
    }

    @Test
    public void linkingOpensTelegramsPageThenShowsTheLinkAndUnlinkRemovesIt() {
        openLinkSheet();
        // The sheet's own button carries the same label as the row that opened it; this second tap
        // starts linking.
        app.tap(R.string.settings_telegram_link);
        app.sees(R.string.settings_telegram_linking);
        // Linking starts a view activity for Telegram's OAuth host. getNextStartedActivity returns
        // and removes the one this tap produced.
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("oauth.telegram.org", page.getData().getHost());

        answerInTelegram(true, "bob");
        String linked = app.activity.getString(R.string.settings_telegram_linked, "bob");
        app.sees(linked);
        app.tap(R.string.settings_telegram_done);
        app.tap(R.string.settings_telegram_unlink);
        app.sees(R.string.settings_telegram_not_linked);
    }

    @Test
    public void anUnansweredLinkExpiresAndOffersRetry() {
        app.backend.telegramLifetime(Duration.ofSeconds(1));
        openLinkSheet();
        app.tap(R.string.settings_telegram_link);
        app.sees(R.string.settings_telegram_expired);
        org.robolectric.shadows.ShadowApplication shadow = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Earlier started activities are cleared, so the wait below sees only the one that try
        // again starts.
        shadow.clearNextStartedActivities();
        app.tap(R.string.account_status_try_again);
        app.until(() -> shadow.peekNextStartedActivity() != null);
    }
}

/*
 * Drives the app through AppDriver against its local backend and checks the invite, redeem-code
 * and unseen-points flows on the points screen. Each test signs in or registers through the UI and
 * acts by typing into labelled fields and tapping. It then reads the backend's JSON directly with
 * get, using a bearer token from a session the backend issued, and takes single values out of it
 * with field. Each test gets its own backend, which is stopped after it, so no account or invite
 * carries over between tests.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.CoroutineScope3;

import com.jalsavik.aegissole.ui.navigation.PointsRoute;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Invites, the redeem-code sheet and the unseen mark on the points screen, signed in from the start: the own invite
 * code and its share URL show; an unknown, a known and the own code are claimed with their answers (a known one is
 * claimed and grants nothing); the sheet refuses a 16-character code by the server's text and a 15-character one
 * before any request; opening Points clears the unseen mark of points the ledger gained; the register form's invite
 * code is kept and claimed once signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitesTest {
    private static final String EMAIL = "inv@x.test";
    /**
     * JUnit makes a new instance for every test, so each test gets its own AppDriver and backend.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        // Stops the backend even when the test failed, so its server never outlives the test.
        app.backend.stop();
    }

    /** Signs in and opens Points; the stand-in's session of the account (its access token). */
    private String openPoints() {
        // The account is created before the app signs in, and the token of the session this
        // returns is kept for reading the backend as this user.
        String token = field(app.account(EMAIL, "password1"), "access_token");
        app.signIn(EMAIL, "password1");
        app.seesHome();
        app.open(PointsRoute.INSTANCE);
        // The invite title appearing is the sign that Points has rendered.
        app.sees(R.string.invite_title);
        return token;
    }

    private static String field(String json, String name) {
        // Takes the first "name": value pair, with or without quotes around the value, and stops
        // at a quote, comma or closing brace. In {"code":"AB12","invited_count":1} it gives AB12
        // for code and 1 for invited_count, so numbers come back as text.
        Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
        // A missing name fails the test with the whole JSON in the message.
        assertTrue(name + " in " + json, m.find());
        return m.group(1);
    }

    private String get(String path, String token) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(app.backend.baseUrl() + path)
                .header("Authorization", "Bearer " + token).build();
        // Calls the backend synchronously as the token's user and returns the body whatever the
        // HTTP status.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            // An IOException becomes an AssertionError, so a broken connection fails the test
            // instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private String ownCode() {
        // The code loads asynchronously, so this waits for the label before reading it and cutting
        // the prefix off.
        app.until(() -> app.texts().stream().anyMatch(t -> t.startsWith("Your invite code: ")));
        return app.texts().stream().filter(t -> t.startsWith("Your invite code: ")).findFirst().get()
                .substring("Your invite code: ".length());
    }

    private void claim(String code) {
        app.type(R.string.invite_claim_label, code);
        app.tap(R.string.invite_claim_button);
    }

    private CoroutineScope3.Node button(String text) {
        // Matches only nodes that have a click handler and exactly this text; a disabled button
        // still has one, which lets the redeem-sheet test read its enabled flag.
        for (CoroutineScope3.Node node : app.tree().all()) {
            if (node.onClick != null && text.equals(node.text)) {
                return node;
            }
        }
        throw new AssertionError("no button " + text + " in " + app.texts());
    }

    @Test
    public void theInviteCodeAndItsShareUrlShow() {
        String token = openPoints();
        String code = ownCode();
        // The code on screen must equal the one the backend reports for the same user.
        assertEquals(field(get("invites/me", token), "code"), code);
        app.sees("Share link: https://www.app.example/invite?code=" + code);
    }

    @Test
    public void anUnknownCodeShowsItsFailureAndTheOwnCodeIsRefused() {
        openPoints();
        // No account holds this code; the own code is then claimed on the same screen, read from
        // the label.
        claim("ZZZZ-2222");
        app.sees(R.string.invite_error_code_invalid);
        claim(ownCode());
        app.sees(R.string.invite_error_self);
    }

    @Test
    public void aKnownCodeIsClaimedAndGrantsNothing() {
        // The inviter is a second account, and its code is read from the backend before this user
        // signs in.
        String inviter = field(app.account("friend@x.test", "password1"), "access_token");
        String code = field(get("invites/me", inviter), "code");
        String token = openPoints();
        // Lowercased, so the claim succeeds only if codes are matched regardless of case.
        claim(code.toLowerCase());
        app.sees(R.string.invite_claimed);
        String invite = get("invites/me", inviter);
        // Read from the inviter's side: one invite is counted but none rewarded, and the claimant
        // gets no points and still can't connect.
        assertEquals("1", field(invite, "invited_count"));
        assertEquals("0", field(invite, "rewarded_count"));
        assertEquals("0", field(invite, "days_earned"));
        assertEquals("0", field(get("points", token), "available"));
        assertEquals("false", field(get("entitlement", token), "can_connect"));
    }

    @Test
    public void theRedeemCodeSheetRefusesBothCodes() {
        openPoints();
        app.tap(R.string.points_redeem_code);
        // The request count before typing, used to prove that the short code sends nothing.
        int before = app.backend.redeemRequests();
        // Fifteen letters: the button stays disabled and the count must not change.
        app.type(R.string.account_redeem_code_label, "ABCD-EFGH-IJKL-MNO");
        assertFalse(button(app.activity.getString(R.string.account_redeem_button)).enabled);
        assertEquals(before, app.backend.redeemRequests());
        // Sixteen letters pass the client's check, so exactly one request goes out and the
        // backend's refusal shows.
        app.type(R.string.account_redeem_code_label, "abcd-efgh-ijkl-mnop");
        app.tap(R.string.account_redeem_button);
        app.sees(R.string.account_redeem_error_code_invalid);
        assertEquals(before + 1, app.backend.redeemRequests());
    }

    @Test
    public void openingPointsClearsTheUnseenMark() {
        app.account(EMAIL, "password1");
        app.backend.addPoints(EMAIL, 100);
        // A session of its own through the password grant, so the unseen increase can be read
        // before the app ever opens Points.
        String token = field(app.post("auth/v1/token?grant_type=password",
                "{\"email\":\"" + EMAIL + "\",\"password\":\"password1\"}"), "access_token");
        assertEquals("100", field(get("points", token), "unseen_increase"));
        app.signIn(EMAIL, "password1");
        app.seesHome();
        app.open(PointsRoute.INSTANCE);
        app.sees("Balance: 100 points");
        // The mark is cleared after the screen loads, so this polls the backend until it reads 0.
        app.until(() -> field(get("points", token), "unseen_increase").equals("0"));
    }

    @Test
    public void theRegisterFormsInviteCodeIsClaimedOnceSignedIn() {
        String inviter = field(app.account("friend@x.test", "password1"), "access_token");
        String code = field(get("invites/me", inviter), "code");
        // Starts signed out; the invite code goes into the register form, and the account is
        // verified with the code the backend recorded for the email.
        app.start();
        app.tap(R.string.welcome_create_account);
        app.type(R.string.auth_email, "new@x.test");
        app.type(R.string.auth_register_password_label, "password1");
        app.type(R.string.auth_confirm_password, "password1");
        app.type(R.string.invite_register_label, code);
        app.tap(R.string.auth_legal_accept);
        app.tap(R.string.auth_register_continue);
        app.sees(app.activity.getString(R.string.auth_register_verification_sent, "new@x.test"));
        app.type(R.string.auth_register_code_label, app.backend.lastCode("new@x.test"));
        app.tap(R.string.auth_register_verify_code);
        app.seesHome();
        // Claimed at sign-in, with Points never opened.
        app.until(() -> "1".equals(field(get("invites/me", inviter), "invited_count")));
    }
}

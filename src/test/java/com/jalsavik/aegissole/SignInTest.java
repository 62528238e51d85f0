/*
 * Tests sign-in by password and by one-time code, forgot password, sign-out and the session
 * refresh at start, against the backend. It drives the flows through the UI and through the
 * application's AuthManager. The tests read the AuthManager's secure preferences to check which
 * tokens are kept or removed. The refresh test writes an expired session straight into those
 * preferences and calls onCreate again to act as a restart. It then runs two refreshes at once and
 * finally replays a refresh token that has already been used.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.core.AuthManager;
import app.core.RefreshResult;
import app.core.ServiceComponent;
import app.core.Session;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.AwaitKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in by password and by one-time code, forgot password, sign-out and the session's refresh at start. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private void openLogin() {
        app.start();
        app.tap(R.string.welcome_sign_in);
        // The forgot-password link marks the login screen as drawn.
        app.sees(R.string.auth_forgot_password);
    }

    private SharedPreferences secure() {
        // These are the secure storage's preferences, where the tests read access_token,
        // refresh_token, user_email and access_expires_at.
        return authManager().getSecureStorage().prefs;
    }

    private static AuthManager authManager() {
        AegisSoleApp application = (AegisSoleApp) RuntimeEnvironment.getApplication();
        return (AuthManager) ((ServiceComponent) application.getDelegateValue()).authManager.get();
    }

    @Test
    public void signInByPasswordOpensTheDashboardAndAWrongPasswordStays() {
        app.account("a@x.test", "password1");
        openLogin();
        app.type(R.string.auth_email, "a@x.test");
        app.type(R.string.auth_register_password_label, "password2");
        app.tap(R.string.welcome_sign_in);
        // The wrong password leaves the user on the login screen with the invalid-credentials
        // message, and the forgot-password link is still shown.
        app.sees(R.string.auth_error_invalid_credentials);
        assertTrue(app.texts().contains(app.activity.getString(R.string.auth_forgot_password)));

        app.type(R.string.auth_register_password_label, "password1");
        app.tap(R.string.welcome_sign_in);
        app.seesHome();
        // A successful sign-in stores the user's email in the secure preferences.
        assertEquals("a@x.test", secure().getString("user_email", null));
    }

    @Test
    public void withTheMainAuthPathDownSignInGoesThroughTheFallback() {
        app.account("f@x.test", "password1");
        // The main auth path is taken down before the login screen opens, yet sign-in still
        // reaches Home.
        app.backend.takeDown("/auth/v1/");
        openLogin();
        app.type(R.string.auth_email, "f@x.test");
        app.type(R.string.auth_register_password_label, "password1");
        app.tap(R.string.welcome_sign_in);
        app.seesHome();
    }

    @Test
    public void aBlankPasswordIsRefusedBeforeAnyCall() {
        openLogin();
        app.type(R.string.auth_email, "a@x.test");
        app.tap(R.string.welcome_sign_in);
        // With only an email typed, the missing-fields message shows.
        app.sees(R.string.auth_error_missing_fields);
    }

    @Test
    public void signInByOneTimeCode() {
        app.account("b@x.test", "password1");
        openLogin();
        app.tap(R.string.auth_use_otp);
        app.type(R.string.auth_email, "nobody@x.test");
        app.tap(R.string.auth_otp_send);
        // Asking for a code for an email with no account gives the unknown-email message.
        app.sees(R.string.auth_error_unknown_email);

        app.type(R.string.auth_email, "b@x.test");
        app.tap(R.string.auth_otp_send);
        app.sees(app.activity.getString(R.string.auth_otp_sent, "b@x.test"));
        app.type(R.string.auth_otp_code_label, "12345");
        app.tap(R.string.welcome_sign_in);
        // A five-digit code is refused as too short.
        app.sees(R.string.auth_error_code_too_short);

        // lastCode returns the code the backend issued for that email, so the real code is
        // entered.
        app.type(R.string.auth_otp_code_label, app.backend.lastCode("b@x.test"));
        app.tap(R.string.welcome_sign_in);
        app.seesHome();
    }

    @Test
    public void forgotPasswordMailsAResetAndSaysSo() {
        app.account("c@x.test", "password1");
        openLogin();
        app.tap(R.string.auth_forgot_password);
        app.tap(R.string.auth_forgot_send);
        app.sees(R.string.auth_error_missing_email);
        app.type(R.string.auth_email, "c@x.test");
        // The mailbox size is recorded first, so the check shows exactly one new mail.
        int mails = app.backend.mailbox().size();
        app.tap(R.string.auth_forgot_send);
        app.sees(R.string.auth_reset_sent);
        assertEquals(mails + 1, app.backend.mailbox().size());
    }

    @Test
    public void signOutRevokesTheSessionAndShowsWelcome() throws Exception {
        app.account("d@x.test", "password1");
        openLogin();
        app.type(R.string.auth_email, "d@x.test");
        app.type(R.string.auth_register_password_label, "password1");
        app.tap(R.string.welcome_sign_in);
        app.seesHome();
        // The access token is kept so the test can try it against the service after sign-out.
        String token = secure().getString("access_token", null);

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> authManager().logout(continuation));
        app.sees(R.string.welcome_title);
        assertFalse(secure().contains("refresh_token"));
        // The old token is sent from a separate client straight to the user endpoint. The 401
        // shows the service revoked the session, not only that the app deleted it.
        okhttp3.Request user = new okhttp3.Request.Builder().url(app.backend.baseUrl() + "auth/v1/user")
                .header("Authorization", "Bearer " + token).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(user).execute()) {
            assertEquals(401, response.code());
        }
    }

    /** A stored session as the auth service gave it, its access token already run out. */
    private void storeExpiredSession(String sessionJson) {
        // The session JSON comes from app.account. Only the two tokens are copied, and the expiry
        // is set one second in the past so the app treats the access token as run out.
        kotlinx.serialization.json.JsonObject session =
                (kotlinx.serialization.json.JsonObject) kotlinx.serialization.json.Json.Default.parseToJsonElement(sessionJson);
        // commit writes the values before returning, so the onCreate that follows reads them.
        secure().edit()
                .putString("access_token", field(session, "access_token"))
                .putString("refresh_token", field(session, "refresh_token"))
                .putString("user_id", "account")
                .putLong("access_expires_at", System.currentTimeMillis() - 1000)
                .commit();
    }

    private static String field(kotlinx.serialization.json.JsonObject object, String key) {
        // getContent gives the primitive's string without its JSON quotes.
        return ((kotlinx.serialization.json.JsonPrimitive) object.get(key)).getContent();
    }

    @Test
    public void theStartRefreshesAnExpiredAccessTokenAndARefusedRefreshSignsOut() throws Exception {
        String session = app.account("e@x.test", "password1");
        storeExpiredSession(session);
        String expired = secure().getString("access_token", null);
        // The process starts again with the stored session.
        RuntimeEnvironment.getApplication().onCreate();
        // The stored token is read with the expired one as its default, so a missing key does not
        // end the wait early.
        app.until(() -> !expired.equals(secure().getString("access_token", expired)));
        assertTrue(secure().getLong("access_expires_at", 0) > System.currentTimeMillis());
        // The refresh token differs from the one first issued, so the refresh rotated it.
        assertNotEquals(field(parse(session), "refresh_token"), secure().getString("refresh_token", null));
        app.start();
        app.seesHome();

        // Two refreshes of the session at once share one call to the service, which refuses a used refresh token.
        Session current = authManager().currentSnapshot();
        // Two refreshes start on the IO dispatcher from the same snapshot and are awaited
        // together. Both succeed even though the service refuses a used token, which shows they
        // shared a single call.
        java.util.List<?> both = (java.util.List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> AwaitKt.awaitAll(new Deferred[] {refreshing(scope, current), refreshing(scope, current)}, continuation));
        assertTrue(both.get(0) instanceof RefreshResult.Success && both.get(1) instanceof RefreshResult.Success);

        // The used refresh token again: the service refuses it, and the session ends.
        storeExpiredSession(session);
        RuntimeEnvironment.getApplication().onCreate();
        app.sees(R.string.welcome_title);
        assertFalse(secure().contains("access_token"));
    }

    private static Deferred<?> refreshing(CoroutineScope scope, Session session) {
        // async on the IO dispatcher lets the two refreshes run at the same time rather than one
        // after the other.
        return BuildersKt.async(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (inner, continuation) -> authManager().refresh(session, continuation));
    }

    private static kotlinx.serialization.json.JsonObject parse(String json) {
        return (kotlinx.serialization.json.JsonObject) kotlinx.serialization.json.Json.Default.parseToJsonElement(json);
    }
}

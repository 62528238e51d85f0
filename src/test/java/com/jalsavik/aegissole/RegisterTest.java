/*
 * Drives the registration screen end to end through AppDriver, which starts the activity, taps and
 * types by string resource, and reads the mail the test backend keeps, so each test can check what
 * actually reached the backend. fillForm leads from the welcome screen to a filled form. button
 * finds a rendered node by its label so its enabled flag can be read. The last test skips the
 * screen and calls the view model directly, so it sees the error keys the form never lets through.
 * The @After hook stops the backend after every test, so each test starts from an empty mailbox.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import app.core.AppViewModelFactory;
import app.core.CoroutineScope3;
import app.core.RegisterUiState;
import app.core.SearchController;
import app.core.ServiceComponent;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Registration by e-mail with legal consent, verified by the mailed 8-digit code, and the form's refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /**
     * Both password fields always get the same value, so callers vary only the length. Consent is
     * left for the caller to tap, which lets a test withhold it.
     */
    private void fillForm(String email, String password) {
        app.start();
        app.tap(R.string.welcome_create_account);
        app.type(R.string.auth_email, email);
        app.type(R.string.auth_register_password_label, password);
        app.type(R.string.auth_confirm_password, password);
    }

    /**
     * Scans the whole rendered tree and returns the first node of kind button whose text equals
     * the resolved label. If none matches, the test fails with every visible text, so the screen's
     * actual content shows in the failure.
     */
    private CoroutineScope3.Node button(int label) {
        String text = app.activity.getString(label);
        for (CoroutineScope3.Node node : app.tree().all()) {
            if ("button".equals(node.kind) && text.equals(node.text)) {
                return node;
            }
        }
        throw new AssertionError("no button " + text + " in " + app.texts());
    }

    @Test
    public void registerAndVerifyByTheMailedCodeOpensTheDashboard() {
        fillForm("a@x.test", "password1");
        app.tap(R.string.auth_legal_accept);
        app.tap(R.string.auth_register_continue);
        app.sees(app.activity.getString(R.string.auth_register_verification_sent, "a@x.test"));
        String code = app.backend.lastCode("a@x.test");
        assertEquals(8, code.length());

        // Chooses a wrong code that can never equal the mailed one: if the mailed code is 87654321
        // it types 12345678, otherwise it types 87654321.
        app.type(R.string.auth_register_code_label, "87654321".equals(code) ? "12345678" : "87654321");
        app.tap(R.string.auth_register_verify_code);
        app.sees(R.string.auth_error_code_invalid);

        // A new code may be asked for once the countdown has run out; it replaces the first.
        app.sees(app.activity.getString(R.string.auth_register_resend_countdown, 60));
        // Advances the main looper by the full 60 s the countdown showed, so the resend action
        // that the countdown gates can be tapped.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        app.tap(R.string.auth_register_resend);
        app.sees(R.string.auth_register_resent);
        // Two mails are kept: the first registration mail and the resend.
        assertEquals(2, app.backend.mailbox().size());
        // The first code is typed again and must now be rejected, which shows the resent code
        // replaced it.
        app.type(R.string.auth_register_code_label, code);
        app.tap(R.string.auth_register_verify_code);
        app.sees(R.string.auth_error_code_invalid);

        code = app.backend.lastCode("a@x.test");
        app.type(R.string.auth_register_code_label, code);
        app.tap(R.string.auth_register_verify_code);
        app.seesHome();
    }

    @Test
    public void theCodeStepPollsUntilTheAddressIsConfirmedElsewhereAndThenSignsIn() {
        fillForm("d@x.test", "password1");
        app.tap(R.string.auth_legal_accept);
        app.tap(R.string.auth_register_continue);
        app.sees(app.activity.getString(R.string.auth_register_verification_sent, "d@x.test"));
        // Confirms the address outside the app by posting the mailed code straight to the
        // backend's verify endpoint, as a mailed link would. The app never sees this request, so
        // it can only learn of it by polling.
        app.post("auth/v1/verify", "{\"email\":\"d@x.test\",\"token\":\"" + app.backend.lastCode("d@x.test")
                + "\",\"type\":\"signup\"}");
        // Five seconds of main-looper time gives the code step's polling a chance to notice the
        // confirmation and sign in.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        app.seesHome();
    }

    @Test
    public void leavingTheCodeStepToChangeTheAddressStartsAFreshForm() {
        fillForm("wrong@x.test", "password1");
        app.tap(R.string.auth_legal_accept);
        app.tap(R.string.auth_register_continue);
        app.sees(app.activity.getString(R.string.auth_register_verification_sent, "wrong@x.test"));
        // Leaving through the acknowledgement button and starting again must show empty text
        // fields, checked below, rather than the old address.
        app.tap(R.string.auth_register_got_it);
        app.tap(R.string.welcome_create_account);
        app.sees(R.string.auth_register_email_subtitle);
        for (CoroutineScope3.Node node : app.tree().all()) {
            if ("textField".equals(node.kind)) {
                assertEquals("", node.value);
            }
        }
        app.type(R.string.auth_email, "right@x.test");
        app.type(R.string.auth_register_password_label, "password1");
        app.type(R.string.auth_confirm_password, "password1");
        app.tap(R.string.auth_legal_accept);
        app.tap(R.string.auth_register_continue);
        app.sees(app.activity.getString(R.string.auth_register_verification_sent, "right@x.test"));
    }

    @Test
    public void aShortPasswordOrNoConsentKeepsContinueOffAndSendsNoCode() {
        // A seven-character password keeps Continue disabled even with consent given, while the
        // nine-character one typed next enables it.
        fillForm("b@x.test", "passwd7");
        app.tap(R.string.auth_legal_accept);
        assertFalse(button(R.string.auth_register_continue).enabled);

        app.type(R.string.auth_register_password_label, "password1");
        app.type(R.string.auth_confirm_password, "password1");
        assertTrue(button(R.string.auth_register_continue).enabled);
        // A second tap on the consent toggle withdraws it, and that alone disables the button
        // again.
        app.tap(R.string.auth_legal_accept);
        assertFalse(button(R.string.auth_register_continue).enabled);
        // The form is still on the e-mail step, and the backend kept no mail.
        assertTrue(app.texts().contains(app.activity.getString(R.string.auth_register_email_title)));
        assertEquals(0, app.backend.mailbox().size());
    }

    @Test
    public void theSubmitStepRefusesAShortPasswordAMismatchAndMissingConsentWithItsErrorCodes() throws Exception {
        app.start();
        // Builds the view model through the application's own service component, so
        // submitRegistration talks to the same backend the screen would.
        SearchController viewModel = new ViewModelProvider(app.activity, new AppViewModelFactory(
                (ServiceComponent) ((AegisSoleApp) app.activity.getApplication()).getDelegateValue()))
                .get(SearchController.class);
        viewModel.onRegisterEmail("c@x.test");
        // Each row is password, confirmation and expected error key. Consent is never given here,
        // so the third row, with matching long passwords, fails only on missing_fields.
        String[][] cases = {{"passwd7", "passwd7", "password_too_short"}, {"password1", "password2", "passwords_mismatch"},
                {"password1", "password1", "missing_fields"}};
        for (String[] each : cases) {
            viewModel.onRegisterPassword(each[0]);
            viewModel.onRegisterConfirm(each[1]);
            // runBlocking waits for the suspending submit to finish before the state is read.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> viewModel.submitRegistration(continuation));
            RegisterUiState state = viewModel.registerFlow.getValue();
            assertEquals(each[2], state.errorKey);
            // checkEmail staying false means no row ever advanced to the code step.
            assertFalse(state.checkEmail);
        }
        assertEquals(0, app.backend.mailbox().size());
    }
}

/*
 * Turns auth outcomes into what the screens show. message writes one text node, tagged with a
 * notice or an error role, and errorText picks the string resource for an error code from the
 * forms or the auth service. offlineHint is message fed the offline hint string.
 */
package app.core;

import com.jalsavik.aegissole.R;

/**
 * The auth screens' messages: a line of text (a notice or an error), the text for an error code of the
 * forms or of the auth service, and the hint shown when the service can't be reached.
 */
public final class AuthMessages {
    private AuthMessages() {
    }

    /** A message line; success marks a notice (e.g. the reset mail was sent) apart from an error. */
    public static final void message(String text, Object modifier, boolean success, int maxLines, Object composer, int changed, int defaults) {
        CoroutineScope3.Node node = MaterialNodes.composer(composer).emit("text");
        CoroutineScope3.applyModifier(node, modifier);
        node.text = text;
        node.semantics.put("role", success ? "notice" : "error");
    }

    public static final void offlineHint(Object modifier, Object composer, int changed, int defaults) {
        // The hint is passed with success false, so it always carries the error role; the zero
        // changed and defaults values are handed on as they are.
        message(Flows.stringResource(R.string.auth_error_offline_hint, MaterialNodes.composer(composer)), modifier, false, 0, composer, 0, 0);
    }

    /** The text of an error code; a code the app does not know reads as a general failure. */
    public static final String errorText(String code, Object composer) {
        int id;
        // A Java switch on a null String throws NullPointerException, so code must not be null.
        // Any other unknown code, such as "rate_limited", falls to the default and reads
        // auth_error_generic.
        switch (code) {
            case "missing_fields": id = R.string.auth_error_missing_fields; break;
            case "missing_email": id = R.string.auth_error_missing_email; break;
            // Two codes share one text: the service's "weak_password" reads the same as the form's
            // "password_too_short".
            case "password_too_short":
            case "weak_password": id = R.string.auth_error_password_too_short; break;
            case "passwords_mismatch": id = R.string.auth_error_passwords_mismatch; break;
            case "registration_code_too_short": id = R.string.auth_error_registration_code_too_short; break;
            case "code_too_short": id = R.string.auth_error_code_too_short; break;
            case "invalid_credentials": id = R.string.auth_error_invalid_credentials; break;
            case "email_not_confirmed": id = R.string.auth_error_email_not_confirmed; break;
            // An expired one-time code is shown as an invalid code, and "otp_disabled" as an
            // unknown e-mail, not under their own names.
            case "otp_expired": id = R.string.auth_error_code_invalid; break;
            case "user_already_exists": id = R.string.auth_error_user_exists; break;
            case "otp_disabled": id = R.string.auth_error_unknown_email; break;
            case "email_address_invalid": id = R.string.auth_error_email_invalid; break;
            case "invite_code_invalid": id = R.string.auth_error_invite_invalid; break;
            case "local_offline": id = R.string.error_network; break;
            default: id = R.string.auth_error_generic; break;
        }
        return Flows.stringResource(id, MaterialNodes.composer(composer));
    }
}

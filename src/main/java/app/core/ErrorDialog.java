/*
 * Shows Home's error dialog by handing a Body to ModalHost. Body looks up the kind's title and
 * text resources through words, then lays out the title, the text, an optional detail line and the
 * buttons, in that order. The three Clock3 callbacks are only carried through to the buttons, so
 * the caller decides what dismissing, opening plans or retrying does.
 */
package app.core;

import com.jalsavik.aegissole.R;

import kotlin.jvm.functions.Function2;

/**
 * Home's error dialog for an ErrorPayload: a title and text by its kind, the payload's detail under them
 * when it has one, and an OK button (onDismiss). A `not_entitled` error adds "View plans" (onConfig), a
 * `connect_failed` one "Retry" (onErrorAction).
 */
public final class ErrorDialog {
    private ErrorDialog() {
    }

    public static void show(String kind, Clock3 onDismiss, Clock3 onConfig, Clock3 onErrorAction, String detail,
            Object modifier, CoroutineScope3 composer, int changed) {
        // The replace group opened here is closed by end(false) after the modal call. Anything
        // added between them must stay inside that pair.
        composer.startReplaceGroup(-1593722140);
        // onDismiss goes to ModalHost.present as well as into Body, where it backs the OK button.
        ModalHost.present(onDismiss, null, new Body(kind, onDismiss, onConfig, onErrorAction, detail), composer, 0, 2);
        composer.end(false);
    }

    /** The title and text resources of kind (an unknown kind gets the generic pair). */
    static int[] words(String kind) {
        // A Java switch on a null String throws NullPointerException, so kind must not be null.
        // Matching is exact and case-sensitive, so "Not_Entitled" falls through to the generic
        // pair.
        switch (kind) {
            case "not_entitled":
                return new int[]{R.string.home_error_not_entitled_title, R.string.home_error_not_entitled_text};
            case "device_cap":
                return new int[]{R.string.home_error_device_cap_title, R.string.home_error_device_cap_text};
            case "catalog_unavailable":
                return new int[]{R.string.home_error_catalog_unavailable_title, R.string.home_error_catalog_unavailable_text};
            case "no_candidate":
                return new int[]{R.string.home_error_no_candidate_title, R.string.home_error_no_candidate_text};
            case "connect_failed":
                return new int[]{R.string.home_error_connect_failed_title, R.string.home_error_connect_failed_text};
            case "sign_in_required":
                return new int[]{R.string.home_error_sign_in_required_title, R.string.home_error_sign_in_required_text};
            case "account_deleted":
                return new int[]{R.string.home_error_account_deleted_title, R.string.home_error_account_deleted_text};
            case "provision_degraded":
                return new int[]{R.string.home_error_provision_degraded_title, R.string.home_error_provision_degraded_text};
            default:
                return new int[]{R.string.home_error_generic_title, R.string.home_error_generic_text};
        }
    }

    /** The dialog's content, (composer, changed). */
    static final class Body implements Function2 {
        final String kind;
        final Clock3 onDismiss;
        final Clock3 onConfig;
        final Clock3 onErrorAction;
        final String detail;

        Body(String kind, Clock3 onDismiss, Clock3 onConfig, Clock3 onErrorAction, String detail) {
            this.kind = kind;
            this.onDismiss = onDismiss;
            this.onConfig = onConfig;
            this.onErrorAction = onErrorAction;
            this.detail = detail;
        }

        @Override
        public Object invoke(Object composerArg, Object changed) {
            CoroutineScope3 composer = (CoroutineScope3) composerArg;
            // Every branch of words returns a two-element array: index 0 is the title and index 1
            // is the text.
            int[] words = words(kind);
            // The title is 18 sp semibold in the primary text colour. The text below it is 14 sp
            // in the secondary colour.
            TextComposables.text(Flows.stringResource(words[0], composer), null, ColorTokens.textPrimary(composer),
                    TextUnits.sp(18), FontWeights.semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                    131026);
            TextComposables.text(Flows.stringResource(words[1], composer), null, ColorTokens.textSecondary(composer),
                    TextUnits.sp(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131058);
            // A detail that is null, empty or only blanks is left out, so the dialog shows just
            // the title and text. A shown detail keeps its untrimmed form and uses 12 sp.
            if (detail != null && !detail.trim().isEmpty()) {
                TextComposables.text(detail, null, ColorTokens.textSecondary(composer), TextUnits.sp(12), null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131058);
            }
            // At most one extra button appears, placed before OK: View plans for not_entitled and
            // Retry for connect_failed. Every other kind shows OK alone.
            if ("not_entitled".equals(kind)) {
                EncoderImpl.textButton(Flows.stringResource(R.string.home_error_view_plans, composer), onConfig, null,
                        true, 0L, composer, 0, 0);
            } else if ("connect_failed".equals(kind)) {
                // Retry calls only onErrorAction; closing the dialog, if wanted, is that
                // callback's job.
                EncoderImpl.textButton(Flows.stringResource(R.string.home_error_retry, composer), onErrorAction, null,
                        true, 0L, composer, 0, 0);
            }
            // OK is always added last, whatever the kind.
            EncoderImpl.textButton(Flows.stringResource(R.string.home_error_ok, composer), onDismiss, null, true, 0L,
                    composer, 0, 0);
            return UnitMarker.INSTANCE;
        }
    }
}

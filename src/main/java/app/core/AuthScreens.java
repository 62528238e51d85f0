/*
 * Builds the auth forms' widgets as nodes on the composer. Each function emits a node into the
 * current parent, sets its text, value and semantics, and wires callbacks through MaterialNodes.
 * LegalConsent pushes its row so that the checkbox and links become its children, then pops it.
 * ErrorText and authErrorMessage hand off to AuthMessages, and OpenSettingsButton starts a system
 * settings activity from the composer's context.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.ui.navigation.LegalRoute;

/**
 * The auth screens' shared pieces (the register form and its code step): the close button, title and
 * subtitle, the labelled text field, the legal consent row, error and notice texts, the primary
 * action button and link buttons. They compose on the Compose stand-in's node tree.
 */
public final class AuthScreens {
    /** Filled.MarkEmailUnread, built once by the code step. */
    public static VectorIcon markEmailUnread;

    private AuthScreens() {
    }

    /** The close button at the top of an auth screen. */
    public static void CloseButton(Object onClose, Object modifier, CoroutineScope3 composer, int changed) {
        CoroutineScope3.Node node = MaterialNodes.labelButton(composer, "Close", onClose, modifier, true);
        // The icon is recorded only as a semantics name next to the button's "Close" label.
        node.semantics.put("icon", "Filled.Close");
    }

    /** A screen title. */
    public static void AuthTitle(String title, Object modifier, boolean centered, CoroutineScope3 composer,
            int changed, int defaults) {
        CoroutineScope3.Node node = composer.emit("text");
        CoroutineScope3.applyModifier(node, modifier);
        node.text = title;
        // The heading flag is what sets a title apart from a subtitle node, which carries text
        // only.
        node.semantics.put("heading", Boolean.TRUE);
    }

    /** The line under a title. */
    public static void AuthSubtitle(String subtitle, Object modifier, CoroutineScope3 composer, int changed) {
        CoroutineScope3.Node node = composer.emit("text");
        CoroutineScope3.applyModifier(node, modifier);
        node.text = subtitle;
    }

    /**
     * A labelled text field, masked for a password. keyboardType and imeAction are Compose's numbers (6
     * e-mail, 7 password, 8 number password; 6 next, 2 go, 7 done), hints for a soft keyboard the composition
     * has none of; the focus requester and the keyboard action are not used either.
     */
    public static void AuthTextField(String label, String value, Object onValueChange, Object modifier,
            String placeholder, int keyboardType, int imeAction, boolean password, boolean readOnly,
            FocusTarget focusRequester, KeyboardSettings keyboardOptions, Object onImeAction,
            CoroutineScope3 composer, int changed, int changed1, int defaults) {
        CoroutineScope3.Node node = composer.emit("textField");
        CoroutineScope3.applyModifier(node, modifier);
        // A password field stores one bullet per character, so the node shows the length and never
        // the text: "abc" becomes three bullets.
        node.value = password ? "\u2022".repeat(value.length()) : value;
        node.semantics.put("label", label);
        if (placeholder != null) {
            node.semantics.put("placeholder", placeholder);
        }
        if (password) {
            node.semantics.put("password", Boolean.TRUE);
        }
        // A read-only field is disabled and gets no change handler, so typing into it reaches no
        // callback.
        node.enabled = !readOnly;
        node.onValueChange = readOnly ? null : MaterialNodes.change(onValueChange);
    }

    /**
     * The consent row: a checkbox for accepting the terms and the privacy policy, whose titles open
     * the legal page through onLinkClick.
     */
    public static void LegalConsent(boolean accepted, Object onToggle, Object onLinkClick, Object modifier,
            CoroutineScope3 composer, int changed) {
        CoroutineScope3.Node row = composer.emit("row");
        CoroutineScope3.applyModifier(row, modifier);
        // The row is pushed before the checkbox and links are emitted so that they attach under
        // it. The finally block pops it even if a child throws, which keeps the composer's parent
        // stack balanced.
        composer.push(row);
        try {
            CoroutineScope3.Node box = composer.emit("checkbox");
            box.text = StringResources.stringResource(R.string.auth_legal_accept, composer);
            box.value = accepted;
            Function0 toggle = MaterialNodes.action(onToggle);
            box.onClick = toggle;
            // A click and a value change run the same toggle, and the checked value that the
            // change brings is dropped.
            box.onValueChange = checked -> toggle.invoke();
            // Both titles navigate to the same LegalRoute.INSTANCE; the title changes only the
            // link's text.
            for (int title : new int[]{R.string.legal_terms_title, R.string.legal_privacy_title}) {
                // The lambda resolves onLinkClick through MaterialNodes.change when the link is
                // clicked, not when it is composed.
                LinkText(StringResources.stringResource(title, composer), (Function0) () -> {
                    MaterialNodes.change(onLinkClick).invoke(LegalRoute.INSTANCE);
                    return Unit.INSTANCE;
                }, null, true, composer, 0, 12);
            }
        } finally {
            composer.pop();
        }
    }

    /** An error (or, with notice set, a confirmation) under a form: the auth messages' line. */
    public static void ErrorText(String text, Object modifier, boolean notice, int maxLines, CoroutineScope3 composer,
            int changed, int defaults) {
        AuthMessages.message(text, modifier, notice, maxLines, composer, changed, defaults);
    }

    /** The text for an error key (see {@link AuthMessages#errorText}). */
    public static String authErrorMessage(String errorKey, CoroutineScope3 composer) {
        return AuthMessages.errorText(errorKey, composer);
    }

    /** Opens the system's network settings (shown with the offline error). */
    public static void OpenSettingsButton(Object modifier, CoroutineScope3 composer, int changed, int defaults) {
        // The context is read during composition and captured by the click lambda, so the activity
        // starts from the context the composer had at that time.
        Context context = composer.context();
        MaterialNodes.labelButton(composer, "Settings", (Function0) () -> {
            try {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity; without it, Android throws for such a context.
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                // On a device without a wireless settings screen, the click logs a warning and
                // does nothing else.
                Logs.INSTANCE.w(e, "OpenSettingsButton: no settings screen");
            }
            return Unit.INSTANCE;
        }, modifier, true);
    }

    /** The screen's main button; while loading it shows progress and takes no clicks. */
    public static void ActionButton(String label, Object onClick, Object modifier, boolean enabled, boolean loading,
            CoroutineScope3 composer, int changed, int defaults) {
        // Loading overrides enabled: the button takes clicks only when enabled is true and loading
        // is false.
        CoroutineScope3.Node node = MaterialNodes.labelButton(composer, label, onClick, modifier, enabled && !loading);
        if (loading) {
            // The progress node is added straight to the button's children after labelButton has
            // built the button.
            node.children.add(new CoroutineScope3.Node("progress"));
        }
    }

    /** A text button. */
    public static void LinkText(String text, Object onClick, Object modifier, boolean enabled, CoroutineScope3 composer,
            int changed, int defaults) {
        MaterialNodes.labelButton(composer, text, onClick, modifier, enabled);
    }
}

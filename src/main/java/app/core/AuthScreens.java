package app.core;

/**
 * The auth screens' shared field: a labelled outlined text field, masked for a password, with an optional
 * placeholder. The keyboard type, IME action and keyboard options are hints for a soft keyboard the
 * composition has none of, and the IME action's handler is not called.
 */
public final class AuthScreens {
    private AuthScreens() {
    }

    public static final void AuthTextField(String label, String value, Object onValueChange, Object modifier,
            String placeholder, int keyboardType, int imeAction, boolean isPassword, boolean isError, Object trailing,
            Object keyboardOptions, Object onImeAction, Object composer, int changed, int changed1, int defaults) {
        TextFields.outlinedTextField(value, onValueChange, label, placeholder, isPassword, true, composer);
    }
}

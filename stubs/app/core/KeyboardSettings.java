package app.core;

/** Stand-in: Compose's KeyboardOptions, the keyboard type and IME action a text field asks for. */
public final class KeyboardSettings {
    /** KeyboardType values as Compose numbers them: 1 text, 3 number, 6 e-mail, 7 password. */
    public final int keyboardType;
    /** ImeAction values as Compose numbers them: 2 go, 6 next, 7 done. */
    public final int imeAction;

    /**
     * Only type and action are held; Compose's KeyboardOptions also carries capitalization and
     * autocorrect.
     */
    public KeyboardSettings(int keyboardType, int imeAction) {
        this.keyboardType = keyboardType;
        this.imeAction = imeAction;
    }
}

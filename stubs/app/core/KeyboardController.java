package app.core;

/**
 * Stand-in: Compose's SoftwareKeyboardController (LocalSoftwareKeyboardController). There is no
 * keyboard under the stand-in; it records whether the keyboard was last asked to show.
 */
public final class KeyboardController {
    public boolean visible;

    /**
     * Only the flag changes here; Compose's controller also asks the input method to show or hide
     * the keyboard.
     */
    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }
}

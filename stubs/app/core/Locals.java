package app.core;

/**
 * Stand-in: the CompositionLocals callers read under the shrinker's names: p is
 * LocalSoftwareKeyboardController, i is LocalFocusManager.
 */
public final class Locals {
    public static final LocalKey p = new LocalKey("LocalSoftwareKeyboardController", KeyboardController::new);
    public static final LocalKey i = new LocalKey("LocalFocusManager", () -> FocusManager.DEFAULT);

    private Locals() {
    }
}

package app.core;

/** Stand-in: Updater.set (p) and lifecycle-viewmodel-compose's viewModel(...) (t) under their shrunk holder's name (see ComposeUtils). */
public final class yj0 {
    private yj0() {
    }

    public static void p(Object composer, Object setter, Object value) {
        ComposeUtils.p(composer, setter, value);
    }

    public static androidx.lifecycle.ViewModel t(Class modelClass, u41 owner, String key, fU factory, mz extras, CoroutineScope3 composer) {
        return ComposeUtils.t(modelClass, (ViewModelStoreOwner) owner, key, factory.factory, extras.extras, composer);
    }
}

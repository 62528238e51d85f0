package app.core;

/** Stand-in: Compose's rememberSaveable under the callers' name SaveableState; see {@link SaveableStates}. */
public final class SaveableState {
    private SaveableState() {
    }

    public static Object rememberSaveable(Object[] inputs, Object saver, Object init, CoroutineScope3 composer,
            int changed, int defaults) {
        return SaveableStates.rememberSaveable(inputs, saver, init, composer, changed, defaults);
    }
}

package app.core;

/** Stand-in: Compose's rememberSaveable under the callers' name Saveables; see {@link SaveableStates}. */
public final class Saveables {
    private Saveables() {
    }

    public static Object rememberSaveable(Object[] inputs, Object saver, Object init, CoroutineScope3 composer,
            int changed, int defaults) {
        return SaveableStates.rememberSaveable(inputs, saver, init, composer, changed, defaults);
    }
}

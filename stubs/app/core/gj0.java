package app.core;

/** Stand-in: rememberSaveable under its shrunk holder's name (see Saveables). */
public final class gj0 {
    private gj0() {
    }

    /** Modifier.navigationBarsPadding(): the stand-in has no system bars, so the chain is kept as it is. */
    public static Na0 H(Object modifier) {
        return (Na0) modifier;
    }

    public static Object I(Object[] inputs, Object saver, Object init, CoroutineScope3 composer, int changed, int defaults) {
        return Saveables.rememberSaveable(inputs, saver, init, composer, changed, defaults);
    }
}

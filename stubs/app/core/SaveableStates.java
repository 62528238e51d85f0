package app.core;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in: Compose's rememberSaveable(inputs, saver, init): the value init gives, remembered until
 * an input changes. The stand-in keeps it in the composition only (no saved-instance-state
 * registry), so the saver is not used.
 */
public final class SaveableStates {
    private SaveableStates() {
    }

    public static Object rememberSaveable(Object[] inputs, Object saver, Object init, CoroutineScope3 composer,
            int changed, int defaults) {
        composer.startReplaceGroup(-1062283425);
        boolean invalid = false;
        for (Object input : inputs) {
            invalid |= composer.changed(input);
        }
        Object value = composer.rememberedValue();
        if (invalid || value == CoroutineScope3.EMPTY) {
            value = initial(init);
            composer.updateRememberedValue(value);
        }
        composer.endReplaceGroup();
        return value;
    }

    private static Object initial(Object init) {
        if (init instanceof Clock3) {
            return ((Clock3) init).now();
        }
        if (init instanceof Function0) {
            return ((Function0) init).invoke();
        }
        throw new IllegalArgumentException("rememberSaveable needs an initializer that gives a value: " + init);
    }
}

package app.core;

/**
 * Stand-in: helpers the shrinker inlined into callers' code under one name: j ends the current
 * replace group, starts the next and answers its remembered value; o appends an int to a message.
 */
public final class InlineHelpers {
    private InlineHelpers() {
    }

    public static Object j(int key, CoroutineScope3 composer, boolean changed) {
        composer.p(changed);
        composer.S(key);
        return composer.H();
    }

    public static String o(String message, int value) {
        return message + value;
    }
}

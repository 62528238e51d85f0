package app.core;

/** Stand-in: stringResource (I) and mutableStateOf (y) under their shrunk holder's name (see Flows). */
public final class Q21 {
    private Q21() {
    }

    public static String I(int id, CoroutineScope3 composer) {
        return Flows.stringResource(id, composer);
    }

    /** stringResource(id, formatArgs). */
    public static String J(int id, Object[] args, CoroutineScope3 composer) {
        return Flows.stringResource(id, args, composer);
    }

    public static StateHolder y(Object value) {
        return Flows.mutableStateOf(value);
    }
}

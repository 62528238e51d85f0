package app.core;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in: the shrinker's merged no-argument lambdas of the home screen, one per kind: 16 is the
 * empty default click handler; 13 to 15 and 17 to 19 make the initial states that rememberSaveable
 * keeps (14 prompt visible starts false; 13 the pending connect request's id, 15 label, 17 id, 18 time
 * and 19 handled request start empty, as null).
 */
public final class EmptyLambda implements Function0, Clock3 {
    public final int kind;

    public EmptyLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 14:
                return Flows.mutableStateOf(Boolean.FALSE);
            case 13:
            case 15:
            case 17:
            case 18:
            case 19:
                return Flows.mutableStateOf(null);
            case 16:
                return UnitMarker.INSTANCE;
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }

    @Override
    public Object now() {
        return invoke();
    }
}

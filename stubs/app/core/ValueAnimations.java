package app.core;

/**
 * Stand-in: Compose's animateFloatAsState and animateDpAsState. Nothing is drawn, so the state jumps
 * to each new target at once; the animation spec and label are accepted and unused.
 */
public final class ValueAnimations {
    private ValueAnimations() {
    }

    public static StateHolder animateFloat(float target, Object spec, String label, CoroutineScope3 composer,
            int changed, int defaults) {
        return jumpTo(composer, 668842840, target);
    }

    public static StateHolder animateDp(float target, Object spec, CoroutineScope3 composer, int changed,
            int defaults) {
        return jumpTo(composer, -1407150062, new DpValue(target));
    }

    /** The remembered state of one animation, set to target. */
    static StateHolder jumpTo(CoroutineScope3 composer, int key, Object target) {
        composer.startReplaceGroup(key);
        Object slot = composer.rememberedValue();
        if (!(slot instanceof StateHolder)) {
            slot = new StateHolder(target);
            composer.updateRememberedValue(slot);
        }
        composer.endReplaceGroup();
        StateHolder state = (StateHolder) slot;
        state.setValue(target);
        return state;
    }
}

/*
 * Function2 that replays EffectHandler.invokeEffect for a stored key whenever the composer
 * re-invokes it.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class EffectLambda implements Function2 {
    public final int key;

    public EffectLambda(int changedInstance, int effect) {
        super();
        this.key = changedInstance;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        CoroutineScope3 composer = (CoroutineScope3)object;
        ((Integer)object2).getClass();
        // Flags are always rebuilt from the constant 1 rather than from any captured value.
        int changed = IntUtils.updateChangedFlags(1);
        EffectHandler.invokeEffect(this.key, changed, composer);
        return UnitMarker.INSTANCE;
    }
}

/*
 * Lets a composable be run again with the inputs of its last call. The constructor chosen fixes
 * whether SupportCard or ContactOptions runs and stores that call's arguments in three shared
 * fields. invoke then calls the chosen composable with the composer it is handed.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/** Replays SupportCard or ContactOptions (by the constructor used) with the arguments of its last call. */
public final class RestartAction implements Function2 {
    private final boolean supportCard;
    private final Object first;
    private final Object second;
    private final Object third;
    private final int changed;
    private final int defaults;

    public RestartAction(Rollout resolver, String text, EmptyModifier modifier, int changed, int defaults) {
        this.supportCard = true;
        this.first = resolver;
        this.second = text;
        this.third = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    public RestartAction(String label, Action action, Action onHide, int changed) {
        this.supportCard = false;
        this.first = label;
        this.second = action;
        this.third = onHide;
        this.changed = changed;
        // ContactOptions takes no defaults mask, so 0 fills the shared field.
        this.defaults = 0;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        // The low bit is set on the stored flags before updateChangedFlags. The second invoke
        // argument is not read, so every replay passes the same flags.
        int flags = ComposeUtils.updateChangedFlags(changed | 1);
        if (supportCard) {
            Units.SupportCard((Rollout) first, (String) second, (EmptyModifier) third, (UiComposer) composer, flags, defaults);
        } else {
            Units.ContactOptions((String) first, (Action) second, (Action) third, (UiComposer) composer, flags);
        }
        return UnitMarker.INSTANCE;
    }
}

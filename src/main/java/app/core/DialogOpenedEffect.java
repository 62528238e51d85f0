/*
 * Acts as a coroutine body that calls vm.refresh() each time it is invoked. It finishes at once
 * without suspending, and its scope argument is never read.
 */
package app.core;

import kotlin.jvm.functions.Function2;

/** The announcements sheet's opening effect: once the sheet enters composition the announcements are refreshed. */
public final class DialogOpenedEffect implements Function2 {
    private final SupportViewModel2 vm;

    public DialogOpenedEffect(SupportViewModel2 vm, Object continuation) {
        this.vm = vm;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        vm.refresh();
        return UnitMarker.INSTANCE;
    }
}

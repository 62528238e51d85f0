/*
 * Captures a mode selector, the menu-open setter and an option number. Invoking it selects the
 * mode first and closes the menu second.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A click on one option of Home's routing-mode menu: hands the picked mode (option 0 Smart, 1
 * Global) to the mode selector and closes the menu.
 */
public final class ModeOptionClick implements Action, Clock3, Function0 {
    private final Function1 selector;
    private final ValueSetter menuExpanded;
    private final int option;

    public ModeOptionClick(Function1 selector, ValueSetter menuExpanded, int option) {
        this.selector = selector;
        this.menuExpanded = menuExpanded;
        this.option = option;
    }

    @Override
    public Object invoke() {
        // Only 0 maps to Smart, and every other value, for example 1 or 5, maps to Global.
        selector.invoke(option == 0 ? ResultItem.Smart : ResultItem.Global);
        // Runs after the selector, so the menu closes only once the mode has been handed over.
        menuExpanded.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    @Override
    public Object now() {
        return invoke();
    }
}

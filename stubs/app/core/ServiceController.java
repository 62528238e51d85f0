package app.core;

import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in: the receiver of ActionHandler2 case 0 (another version's controller: its enabled switch, page
 * slots and probe collectors); nothing in this version builds one.
 */
public abstract class ServiceController {
    public ItemSource itemSource;
    public final PageSlots3 pageSlots = new PageSlots3();

    public abstract CoroutineScope scope();

    public abstract void handleEnabled();

    public abstract void handleDisabled();
}

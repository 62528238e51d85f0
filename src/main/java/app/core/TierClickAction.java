/*
 * A click handler whose whole decision rests on the locked flag fixed when it was built. Both
 * branches write only through the ValueSetter fields and return the unit marker, and only the
 * unlocked branch touches the view model and onSelect.
 */
package app.core;

/**
 * A server row's click (ServerTierItem): a locked server is not chosen; its lock message (what tier it requires)
 * is shown and the upgrade prompt offered. Any other server is chosen through the view model, then onSelect runs
 * (the list goes back to Home) and a message still shown is dismissed.
 */
public final class TierClickAction implements Clock3 {
    public final boolean locked;
    public final ServerListViewModel viewModel;
    public final ServerEntry item;
    public final Clock3 onSelect;
    public final String lockedMessage;
    public final ValueSetter message;
    public final ValueSetter upgradePrompt;
    public final ValueSetter dismissed;

    public TierClickAction(boolean locked, ServerListViewModel viewModel, ServerEntry item, Clock3 onSelect, String lockedMessage,
            ValueSetter message, ValueSetter upgradePrompt, ValueSetter dismissed) {
        this.locked = locked;
        this.viewModel = viewModel;
        this.item = item;
        this.onSelect = onSelect;
        this.lockedMessage = lockedMessage;
        this.message = message;
        this.upgradePrompt = upgradePrompt;
        this.dismissed = dismissed;
    }

    @Override
    public Object now() {
        if (locked) {
            message.setValue(lockedMessage);
            // The locked branch returns here, so selectServer and onSelect never run for a locked
            // row.
            upgradePrompt.setValue(true);
            return UnitMarker.INSTANCE;
        }
        // The message is cleared before selecting, so a lock notice left from an earlier tap does
        // not stay on screen once a server is chosen.
        message.setValue(null);
        viewModel.selectServer(item.config);
        // onSelect is called only after selectServer has returned, so navigation away happens
        // after the choice has been handed to the view model.
        onSelect.now();
        return UnitMarker.INSTANCE;
    }
}

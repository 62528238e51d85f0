/*
 * Keeps invite screen state in a MutableStateFlow that starts at InviteState.INITIAL and exposes
 * it through a StateFlowWrapper over that same flow. load hands the whole view model to
 * InviteSection.load.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.lifecycle.ViewModel;

public final class InviteViewModel extends ViewModel {
    public final InviteClaimRepository inviteManager;
    public final MutableStateFlow scope;
    public final StateFlowWrapper state;

    public InviteViewModel(InviteClaimRepository inviteManager) {
        Intrinsics.checkNotNullParameter(inviteManager, "inviteManager");
        this.inviteManager = inviteManager;
        this.scope = StateFlowFactory.create(InviteState.INITIAL);
        this.state = new StateFlowWrapper(this.scope);
    }

    /** Reads the account's own invite (code, share URL, counts) into state: InviteLoaded, or InviteLoadFailed. */
    public final void load() {
        InviteSection.load(this);
    }
}

package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes invite state as a read-only flow that starts at INITIAL. Updates go through the mutable
 * scope.
 */
public final class InviteViewModel extends ViewModel {
    public final InviteClaimRepository inviteManager;
    public final MutableStateFlow scope;
    public final StateFlowWrapper state;

    public InviteViewModel(InviteClaimRepository inviteManager) {
        Intrinsics.checkNotNullParameter(inviteManager, "inviteManager");
        super();
        this.inviteManager = inviteManager;
        this.scope = StateFlowFactory.create(InviteState.INITIAL);
        this.state = new StateFlowWrapper(this.scope);
    }
}

package app.core;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Exposes the auth state of an {@link AuthManager} and the state of a {@link SessionOwner}.
 */
public final class AuthViewModelState extends ViewModel {
    /**
     * Both flows are read from the owners rather than copied, so the UI sees their updates.
     */
    public final StateFlow authState;
    public final StateFlow sessionState;

    public AuthViewModelState(AuthManager authManager, SessionOwner sessionOwner) {
        super();
        // Both owners are required; a null one fails at construction.
        Intrinsics.checkNotNullParameter(authManager, "authManager");
        Intrinsics.checkNotNullParameter(sessionOwner, "sessionOwner");
        this.authState = authManager.authStateView;
        this.sessionState = sessionOwner.state;
    }
}

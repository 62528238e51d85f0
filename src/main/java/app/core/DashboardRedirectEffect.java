/*
 * One-shot effect that acts only while enabled and while the user snapshot has a non-null account.
 * It navigates to the dashboard and calls authState.now() once the session is ready, and calls
 * authState.now() alone once the session has ended. The body never suspends, so invoke runs it to
 * completion on a fresh copy and returns Unit.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import com.jalsavik.aegissole.ui.navigation.DashboardRoute;

public final class DashboardRedirectEffect extends SuspendBlock implements Function2 {
    public final boolean isEnabled;
    public final AppNavigator navigator;
    public final Clock3 authState;
    public final ObservableValue userState;
    public final ObservableValue sessionState;

    public DashboardRedirectEffect(boolean isEnabled, AppNavigator navigator, Clock3 authState, ObservableValue userState, ObservableValue sessionState, Resumable $completion) {
        super(2, $completion);
        this.isEnabled = isEnabled;
        this.navigator = navigator;
        this.authState = authState;
        this.userState = userState;
        this.sessionState = sessionState;
    }

    @Override
    public final Resumable create(Object value, Resumable $completion) {
        // Each run works on its own copy made here, sharing the same captured navigator and state
        // holders.
        return new DashboardRedirectEffect(this.isEnabled, this.navigator, this.authState, this.userState, this.sessionState, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        DashboardRedirectEffect effect = (DashboardRedirectEffect) this.create((TaskScope) p1, (Resumable) p2);
        UnitMarker unit = UnitMarker.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A result carrying a failure is rethrown before any navigation happens.
        ResultKt.throwOnFailure($result);
        UnitMarker unit = UnitMarker.INSTANCE;
        if (this.isEnabled) {
            UserSnapshot user = (UserSnapshot) this.userState.getValue();
            if ((user != null ? user.account : null) != null) {
                ReadableValue session = this.sessionState;
                boolean ready = (SessionStatus) session.getValue() instanceof ReadySession;
                if (ready) {
                    DashboardRoute route = DashboardRoute.INSTANCE;
                    ActionDispatcher actionDispatcher = new ActionDispatcher(22);
                    // Navigation comes before authState.now(), and the method returns at once, so
                    // the ended check is never reached on this path.
                    this.navigator.navigate(route, actionDispatcher);
                    this.authState.now();
                    return unit;
                }
                // The session value is read again here, so a change between the two reads is seen
                // by this second test.
                if ((SessionStatus) session.getValue() instanceof EndedSession) {
                    this.authState.now();
                }
            }
        }
        return unit;
    }
}

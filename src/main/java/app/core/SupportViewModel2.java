package app.core;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes repository.state as uiState, shared within the view model's own coroutine scope.
 */
public final class SupportViewModel2 extends BaseViewModel {
    public final AnnouncementRepository repository;
    public final AppLocale localeResolver;
    public final SessionOwner sessionOwner;
    public final Rollout supportContactResolver;
    public final StateFlow uiState;

    public SupportViewModel2(AnnouncementRepository repository, AppLocale localeResolver, SessionOwner sessionOwner, Rollout supportContactResolver) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(localeResolver, "localeResolver");
        Intrinsics.checkNotNullParameter(sessionOwner, "sessionOwner");
        Intrinsics.checkNotNullParameter(supportContactResolver, "supportContactResolver");
        // The parameter checks run before super(), so a null argument fails before any state is
        // built.
        super();
        this.repository = repository;
        this.localeResolver = localeResolver;
        this.sessionOwner = sessionOwner;
        this.supportContactResolver = supportContactResolver;
        CoroutineScopeHolder coroutineScopeHolder = CoroutineScopes.getViewModelScope(this);
        SharingMode sharing = SharingPolicies.create(2);
        SupportState initial = new SupportState();
        // Until repository.state emits, uiState reports a freshly built SupportState.
        this.uiState = Builders.shareAsState(repository.state, coroutineScopeHolder, sharing, initial);
    }
}

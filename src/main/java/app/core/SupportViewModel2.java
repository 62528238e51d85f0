package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes repository.state as uiState, shared within the view model's own coroutine scope.
 */
public final class SupportViewModel2 extends ViewModel {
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
        this.repository = repository;
        this.localeResolver = localeResolver;
        this.sessionOwner = sessionOwner;
        this.supportContactResolver = supportContactResolver;
        CoroutineScope coroutineScopeHolder = ViewModelKt.getViewModelScope(this);
        SharingStarted sharing = SharingStarted.Companion.getEagerly();
        AnnouncementsUiState initial = new AnnouncementsUiState();
        // Until repository.state emits, uiState reports a freshly built AnnouncementsUiState.
        this.uiState = FlowKt.stateIn(repository.getState(), coroutineScopeHolder, sharing, initial);
    }

    /** Loads the announcements for the app's language (the sheet's opening and its retry). */
    public final void refresh() {
        String locale = AppLocale.getLocaleTag();
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) (scope, c) -> repository.refresh(locale, (kotlin.coroutines.Continuation) c));
    }

    /** The announcement a launch asked to open (a tapped notice, a deep link), until the sheet selects it. */
    public volatile String launchId;

    /**
     * The sheet's launch selection: once the list holds the announcement launchId names, it becomes the sheet's
     * selection (its dedupe key in selected) and the launch is done; null while there is none to select.
     */
    public final String takeLaunchSelection(AnnouncementsUiState state, Object selected) {
        String id = launchId;
        if (id == null) {
            return null;
        }
        for (Object each : state.announcements) {
            com.jalsavik.aegissole.core.announcements.ClientAnnouncement announcement = (com.jalsavik.aegissole.core.announcements.ClientAnnouncement) each;
            if (id.equals(announcement.announcementId)) {
                launchId = null;
                String key = announcement.dedupeKey();
                ((ValueSetter) selected).setValue(key);
                return key;
            }
        }
        return null;
    }
}

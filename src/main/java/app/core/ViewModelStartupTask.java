/*
 * Collects the update manager's state for as long as the caller's coroutine runs, and re-checks
 * the view model's pending auto-update request on each emission. The emitted state itself is never
 * read; it only decides when the check happens.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * AegisMainViewModel's startup work, in its scope: while the view model lives it follows the update
 * state, and a pending auto-update request whose manifest is gone or changed is dropped
 * (checkUpdateManifest, with the request's own id).
 */
final class ViewModelStartupTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final AegisMainViewModel viewModel;

    ViewModelStartupTask(AegisMainViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return viewModel.appUpdateManager.updateStateView.collect((state, next) -> {
            // Read anew on each emission, so a request set or cleared between emissions is seen;
            // when none is pending, the emission does nothing.
            PendingCheck pending = viewModel.autoUpdateRequest.pendingCheck;
            if (pending != null) {
                AegisMainViewModel.checkUpdateManifest(viewModel, pending.requestId);
            }
            return Unit.INSTANCE;
        }, continuation);
    }
}

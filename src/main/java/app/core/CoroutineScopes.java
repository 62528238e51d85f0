/*
 * Lazily creates one coroutine scope per ViewModel and stores it on the ViewModel under a fixed
 * key, so later calls return the same holder. The lookup and creation both happen inside a block
 * synchronized on the shared lock, so two threads cannot each create a holder for one ViewModel.
 */
package app.core;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.NotImplementedError;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineScopes {
    public static final RetryPolicy lock = new RetryPolicy(26);

    public static final CoroutineScopeHolder getViewModelScope(ViewModel viewModel) {
        CoroutineScopeHolder coroutineScopeHolder;
        Intrinsics.checkNotNullParameter(viewModel, "<this>");
        synchronized (lock) {
            coroutineScopeHolder = (CoroutineScopeHolder) viewModel.c("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY");
            if (coroutineScopeHolder == null) {
                // This context is kept when the main dispatcher cannot be obtained; the catch
                // swallows NotImplementedError and IllegalStateException, so the scope then has no
                // dispatcher of its own.
                CoroutineContext coroutineContext = EmptyCoroutineContext.INSTANCE;
                try {
                    DefaultDispatcher defaultDispatcher = DispatcherProvider.dispatcher;
                    coroutineContext = Dispatchers.getMain().getImmediate();
                } catch (NotImplementedError | IllegalStateException unused) {
                }
                // A SupervisorJob means a failing child coroutine does not cancel its siblings or
                // the scope.
                coroutineScopeHolder = new CoroutineScopeHolder(coroutineContext.plus(SupervisorKt.SupervisorJob(null)));
                viewModel.a("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", coroutineScopeHolder);
            }
        }
        return coroutineScopeHolder;
    }
}

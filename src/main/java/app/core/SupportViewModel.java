package app.core;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

/**
 * Support screen state: each mutable flow has a matching read-only wrapper exposed for the UI.
 */
public final class SupportViewModel extends ViewModel {
    private static final Factory Companion = new Factory();

    public final Uploads importer;
    public final ServerCatalogRepository serverManager;
    public final Rollout supportContactResolver;
    public final MutableStateFlow inputState;
    public final BackgroundDispatcher input;
    public final MutableStateFlow loadingState;
    public final BackgroundDispatcher loading;
    public final MutableStateFlow resultState;
    public final BackgroundDispatcher result;

    public SupportViewModel(Application application, Uploads importer, ServerCatalogRepository serverManager, Rollout supportContactResolver) {
        super();
        Intrinsics.checkNotNullParameter(importer, "importer");
        Intrinsics.checkNotNullParameter(serverManager, "serverManager");
        Intrinsics.checkNotNullParameter(supportContactResolver, "supportContactResolver");
        this.importer = importer;
        this.serverManager = serverManager;
        this.supportContactResolver = supportContactResolver;
        // Input starts empty, loading starts false, and a null result means no outcome yet.
        MutableStateFlow inputFlow = StateFlowFactory.create("");
        this.inputState = inputFlow;
        this.input = new BackgroundDispatcher(inputFlow);
        MutableStateFlow loadingFlow = StateFlowFactory.create(Boolean.FALSE);
        this.loadingState = loadingFlow;
        this.loading = new BackgroundDispatcher(loadingFlow);
        MutableStateFlow resultFlow = StateFlowFactory.create(null);
        this.resultState = resultFlow;
        this.result = new BackgroundDispatcher(resultFlow);
    }
}

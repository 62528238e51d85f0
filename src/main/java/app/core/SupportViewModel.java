/*
 * Holds an importer, a server catalog repository and a contact resolver, plus three pieces of
 * state: text input starting as "", a loading flag starting false and a result starting null. Each
 * mutable flow is exposed as a read-only StateFlow. Further fields alias the same three flow
 * objects, so a write through any alias shows up under every other name and in input, loading and
 * result.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

public final class SupportViewModel extends ViewModel {
    private static final Object Companion = new Object();

    public final Uploads importer;
    public final ServerCatalogRepository serverManager;
    public final Rollout supportContactResolver;
    public final MutableStateFlow inputState;
    public final StateFlow input;
    public final MutableStateFlow loadingState;
    public final StateFlow loading;
    public final MutableStateFlow resultState;
    // The import text and its outcome under the names ActionHandler2 case 4 gives them.
    public final MutableStateFlow searchTextState;
    public final MutableStateFlow selectionState;
    // The same three under the names DispatchTask kinds 3 and 4 give them.
    public final MutableStateFlow textState;
    public final MutableStateFlow flagState;
    public final MutableStateFlow errorState;
    public final StateFlow result;

    public SupportViewModel(Application application, Uploads importer, ServerCatalogRepository serverManager, Rollout supportContactResolver) {
        super();
        Intrinsics.checkNotNullParameter(importer, "importer");
        Intrinsics.checkNotNullParameter(serverManager, "serverManager");
        Intrinsics.checkNotNullParameter(supportContactResolver, "supportContactResolver");
        this.importer = importer;
        this.serverManager = serverManager;
        this.supportContactResolver = supportContactResolver;
        // asStateFlow gives a read-only view of the mutable flow, so collectors of input see every
        // update made through inputState.
        MutableStateFlow inputFlow = StateFlowFactory.create("");
        this.inputState = inputFlow;
        this.input = FlowKt.asStateFlow(inputFlow);
        MutableStateFlow loadingFlow = StateFlowFactory.create(Boolean.FALSE);
        this.loadingState = loadingFlow;
        this.loading = FlowKt.asStateFlow(loadingFlow);
        MutableStateFlow resultFlow = StateFlowFactory.create(null);
        this.resultState = resultFlow;
        this.result = FlowKt.asStateFlow(resultFlow);
        // These are plain reference assignments; no new flows are created here.
        this.searchTextState = inputFlow;
        this.selectionState = resultFlow;
        this.textState = inputFlow;
        this.flagState = loadingFlow;
        this.errorState = resultFlow;
    }
}

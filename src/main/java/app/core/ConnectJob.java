package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Home's effect keyed on a requested node (nodeId, nodeLabel, requestedAt: the server the user picked
 * elsewhere): a request not yet handled is marked handled (by its time, kept across recreation in
 * handledRequest, so it is never replayed) and the view model connects to that node.
 */
public final class ConnectJob implements Function2 {
    public final String nodeId;
    public final String nodeLabel;
    public final Long requestedAt;
    public final ContentRenderer renderer;
    public final VpnViewModel viewModel;
    public final ValueSetter handledRequest;
    public final ValueSetter requestJob;
    public final ValueSetter promptVisible;
    public final ValueSetter promptLabel;
    public final ValueSetter promptId;
    public final ValueSetter promptTime;
    public final Continuation completion;

    public ConnectJob(String nodeId, String nodeLabel, Long requestedAt, ContentRenderer renderer, VpnViewModel viewModel,
            ValueSetter handledRequest, ValueSetter requestJob, ValueSetter promptVisible, ValueSetter promptLabel,
            ValueSetter promptId, ValueSetter promptTime, Continuation completion) {
        this.nodeId = nodeId;
        this.nodeLabel = nodeLabel;
        this.requestedAt = requestedAt;
        this.renderer = renderer;
        this.viewModel = viewModel;
        this.handledRequest = handledRequest;
        this.requestJob = requestJob;
        this.promptVisible = promptVisible;
        this.promptLabel = promptLabel;
        this.promptId = promptId;
        this.promptTime = promptTime;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (nodeId == null || nodeId.trim().isEmpty() || requestedAt == null
                || requestedAt.equals(handledRequest.getValue())) {
            return UnitMarker.INSTANCE;
        }
        handledRequest.setValue(requestedAt);
        viewModel.connectTo(nodeId);
        return UnitMarker.INSTANCE;
    }
}

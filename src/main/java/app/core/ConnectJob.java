/*
 * A Function2 coroutine body that turns a pending announcement launch into the visible prompt and
 * hands the launch to the renderer. The ValueSetter fields are the composable's state holders that
 * it writes. The launch values come from the constructor, so a changed launch needs a new
 * instance.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Home's effect keyed on MainActivity's announcement launch (nodeId: its id; nodeLabel and requestedAt: the
 * owner hash and sign-in generation it is fenced to). The launch becomes the prompt (its label the launch id,
 * its id and time the fence), which shows the announcements sheet on that announcement only while the fence
 * is the signed-in owner's (HomeComposablesKt.showWhenMatching; ErrorKeysWatcher drops it otherwise). The
 * renderer then marks the launch done, so it is handled once.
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
        // A blank or null id, or a missing renderer, ends the effect without touching the prompt
        // or calling the renderer.
        if (nodeId == null || nodeId.trim().isEmpty() || renderer == null) {
            return UnitMarker.INSTANCE;
        }
        // Only a fenced launch is presented; HomeLaunch fences one without an owner to the signed-in one first.
        if (nodeLabel != null && requestedAt != null) {
            // The launch id goes into the label, the owner hash into the id, and the sign-in
            // generation into the time; all three are written before the prompt becomes visible.
            promptLabel.setValue(nodeId);
            promptId.setValue(nodeLabel);
            promptTime.setValue(requestedAt);
            promptVisible.setValue(Boolean.TRUE);
        }
        // The renderer is called even for an unfenced launch, in which case nodeLabel or
        // requestedAt reaches it as null.
        renderer.invoke(nodeId, nodeLabel, requestedAt);
        return UnitMarker.INSTANCE;
    }
}

/*
 * Attaches composed content to a container view, reusing the owner view and controller left by an
 * earlier call. Once per process, obtainComposition first starts a coroutine that drains a new
 * channel, and registers a DrawCallback over that channel as a snapshot apply observer. It then
 * finds or creates the owner view as the container's first child, and finds or creates the
 * ScreenController stored in that view's tag. Finally it hands the controller the new content and
 * syncs the owner view's coroutine context with the model's.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavik.aegissole.R;

import java.util.Collection;

public abstract class ComposeViewUtils {

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the owner view sizes
     * to its content.
     */
    public static final ViewGroup.LayoutParams DEFAULT_LAYOUT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    public static final ScreenController obtainComposition(ComposeContainer parent, ChannelHandler model, SpringConfig content) {
        // Registers the global apply observer only once per process.
        if (FeatureFlags.enabledA.compareAndSet(false, true)) {
            RequestBatch requestBatchCreateChannel = Divider.createChannel(1, null, null, 6);
            BuildersKt.launch(CompileKt.coroutineScope((ExecutionContext) FrameScope.contextLazy.getValue()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatchCollector(requestBatchCreateChannel, null));
            DrawCallback drawCallback = new DrawCallback(15, requestBatchCreateChannel);
            synchronized (SnapshotRegistry.lock) {
                // The observer list is replaced by a new list under the registry lock rather than
                // changed in place.
                SnapshotRegistry.applyObservers = CollectionsKt.plus((Collection) SnapshotRegistry.applyObservers, drawCallback);
            }
            SnapshotRegistry.refresh();
        }
        ComposeOwnerView ownerView;
        // Only the first child is examined; if any other view sits there, ownerView stays null and
        // a new owner view is added.
        if (parent.getChildCount() > 0) {
            View childAt = parent.getChildAt(0);
            if (childAt instanceof ComposeOwnerView) {
                ownerView = (ComposeOwnerView) childAt;
            } else {
                ownerView = null;
            }
        } else {
            parent.removeAllViews();
            ownerView = null;
        }
        if (ownerView == null) {
            ownerView = new ComposeOwnerView(parent.getContext(), model.getCoroutineContext());
            parent.addView(ownerView.getView(), DEFAULT_LAYOUT_PARAMS);
        }
        // The controller is cached in the view's tag, so a later call on the same container reuses
        // it and only swaps the content.
        Object tag = ownerView.getView().getTag(R.id.wrapped_composition_tag);
        ScreenController screenController = tag instanceof ScreenController ? (ScreenController) tag : null;
        if (screenController == null) {
            ScreenController controller = new ScreenController(ownerView, new ScreenDelegate(model, new Dispatcher(ownerView.getRoot())));
            ownerView.getView().setTag(R.id.wrapped_composition_tag, controller);
            screenController = controller;
        }
        screenController.setContent(content);
        if (!Intrinsics.areEqual(ownerView.getCoroutineContext(), model.getCoroutineContext())) {
            ownerView.setCoroutineContext(model.getCoroutineContext());
        }
        return screenController;
    }
}

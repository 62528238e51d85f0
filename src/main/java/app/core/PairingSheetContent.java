/*
 * Renders the pairing flow inside a modal bottom sheet. It emits one column node and then chooses
 * a screen from the current PairingUiState. On PairingFailure it shows an error when the camera is
 * denied or unavailable, and otherwise shows the scanner. It shows a lookup indicator on
 * SuccessState, confirm content for AwaitingApproval, Connecting and ConnectedEvent, and approved
 * content on Skipped. A spacer follows every handled state. Callbacks are kept in composer slots
 * and rebuilt only when the scope or view model they capture changes. The ValueSetter fields are
 * read here and also passed into those callbacks.
 */
package app.core;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.network.PairingConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class PairingSheetContent implements ContentRenderer {
    public final ResultLauncher scope;
    public final Action onDismiss;
    public final PairingViewModel viewModel;
    public final ValueSetter pairingState;
    public final ValueSetter cameraDenied;
    public final ValueSetter torchEnabled;
    public final ValueSetter cameraUnavailable;

    public PairingSheetContent(ResultLauncher scope, Action onDismiss, PairingViewModel viewModel, ValueSetter pairingState, ValueSetter cameraDenied, ValueSetter torchEnabled, ValueSetter cameraUnavailable) {
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
        this.pairingState = pairingState;
        this.cameraDenied = cameraDenied;
        this.torchEnabled = torchEnabled;
        this.cameraUnavailable = cameraUnavailable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ColumnContentScope ModalBottomSheet = (ColumnContentScope) obj;
        Composer scope3 = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(ModalBottomSheet, "$this$ModalBottomSheet");
        // 17 masks bits 0 and 4 of the changed flags. The result is 16 only when bit 4 is set and
        // bit 0 is clear. Only then, and only if the composer reports skipping, is the whole body
        // skipped.
        if ((intValue & 17) == 16 && scope3.getSkipping()) {
            scope3.skipToGroupEnd();
        } else {
            UiModifier f = androidx.compose.foundation.layout.b.h(Insets.barsPadding(androidx.compose.foundation.layout.c.b(BaseModifier.INSTANCE, 1.0f)), 24.0f, 24.0f);
            HorizontalAlignment alignment = CompilerOps.centerHorizontally;
            // Column measure policy built from top arrangement and center horizontal alignment.
            ColumnPolicy maybeCachedBoxMeasurePolicy = ColumnPolicies.measurePolicy(Arrangements.top, alignment, scope3, 48);
            int compoundKeyHash = scope3.compoundKeyHash;
            LocalsMap screen = scope3.currentLocals();
            UiModifier composed = Channels.materialize(scope3, f);
            NodeConstructor onApplierComposed = NodeOps.create;
            // A new node is created while inserting; on recomposition the existing node is reused.
            scope3.startReusableNode();
            if (scope3.inserting) {
                scope3.createNode(onApplierComposed);
            } else {
                scope3.useNode();
            }
            NodeUpdater.set(scope3, NodeOps.setPolicy, maybeCachedBoxMeasurePolicy);
            NodeUpdater.set(scope3, NodeOps.setLocals, screen);
            NodeSetter updater = NodeOps.setKeyHash;
            // The key hash is written only on insert or when the remembered value differs from it,
            // which avoids redundant writes.
            if (scope3.inserting || !Intrinsics.areEqual(scope3.rememberedValue(), compoundKeyHash)) {
                MiscUtils.writeIntPair(compoundKeyHash, scope3, compoundKeyHash, updater);
            }
            NodeUpdater.set(scope3, NodeOps.setModifier, composed);
            // Reading the state here ties this body to pairing-state changes. Every branch below
            // opens a replace group with its own constant key and must close it with end(false).
            PairingUiState pairingUiState = (PairingUiState) this.pairingState.getValue();
            Object composer = ComposeInternals.EMPTY;
            // Within a failure, camera denied takes priority over camera unavailable, and both
            // take priority over the scanner.
            if (pairingUiState instanceof PairingFailure) {
                scope3.startReplaceGroup(-1972982977);
                Object destinations = this.cameraDenied.getValue();
                if (((Boolean) destinations).booleanValue()) {
                    scope3.startReplaceGroup(-1972982373);
                    Object message = Flows.getString(R.string.account_pair_camera_denied, scope3);
                    scope3.startReplaceGroup(-1972978102);
                    boolean z = scope3.changed(this.scope);
                    Object dispatchHandler = scope3.rememberedValue();
                    // The remembered callback is rebuilt when scope changed or when the slot still
                    // holds the EMPTY sentinel.
                    if (z || dispatchHandler == composer) {
                        // The task captures the launcher scope together with the torch and
                        // camera-denied setters.
                        dispatchHandler = new ActionTask(this.scope, this.torchEnabled, this.cameraDenied);
                        scope3.updateRememberedValue(dispatchHandler);
                    }
                    scope3.end(false);
                    PairingScreenKt.scanContent((String) message, (Action) dispatchHandler, this.onDismiss, scope3, 0);
                    scope3.end(false);
                } else {
                    ValueSetter selectedPageIndex = this.cameraUnavailable;
                    if (((Boolean) selectedPageIndex.getValue()).booleanValue()) {
                        scope3.startReplaceGroup(-1972973615);
                        String destinations2 = Flows.getString(R.string.account_pair_camera_unavailable, scope3);
                        scope3.startReplaceGroup(-1972969189);
                        boolean z3 = scope3.changed(this.viewModel);
                        Object dispatchHandler2 = scope3.rememberedValue();
                        if (z3 || dispatchHandler2 == composer) {
                            // Keyed on the view model only; the cameraUnavailable setter is
                            // captured but not compared.
                            dispatchHandler2 = new DispatchTask(20, this.viewModel, this.cameraUnavailable);
                            scope3.updateRememberedValue(dispatchHandler2);
                        }
                        scope3.end(false);
                        PairingScreenKt.scanContent(destinations2, (Action) dispatchHandler2, this.onDismiss, scope3, 0);
                        scope3.end(false);
                    } else {
                        scope3.startReplaceGroup(-1972961543);
                        // The failure code becomes the first argument of pairingContent.
                        int i = ((PairingFailure) pairingUiState).code;
                        Object value = this.torchEnabled.getValue();
                        scope3.startReplaceGroup(-1972953746);
                        boolean z5 = scope3.changed(this.viewModel);
                        Object dispatchAction = scope3.rememberedValue();
                        if (z5 || dispatchAction == composer) {
                            // Bound reference to viewModel.onScanResult(String), recreated
                            // whenever the view model changes.
                            dispatchAction = new ActionHandler2(1, this.viewModel, PairingViewModel.class, "onScanResult", "onScanResult(Ljava/lang/String;)V", 0, 13);
                            scope3.updateRememberedValue(dispatchAction);
                        }
                        scope3.end(false);
                        kotlin.jvm.functions.Function1 suspendFunction2 = (kotlin.jvm.functions.Function1) ((SuspendLambdaBase) dispatchAction);
                        scope3.startReplaceGroup(-1972951661);
                        Object dispatchEvent = scope3.rememberedValue();
                        // Remembered with no change key, so it keeps the first cameraUnavailable
                        // setter it captured.
                        if (dispatchEvent == composer) {
                            dispatchEvent = new StateSetter(6, selectedPageIndex);
                            scope3.updateRememberedValue(dispatchEvent);
                        }
                        scope3.end(false);
                        PairingScreenKt.pairingContent(i, ((Boolean) value).booleanValue(), ((PairingFailure) pairingUiState).consumer, ((PairingFailure) pairingUiState).retryable, suspendFunction2, (Action) dispatchEvent, this.onDismiss, scope3, 196608);
                        scope3.end(false);
                    }
                }
                scope3.end(false);
            } else if (pairingUiState instanceof SuccessState) {
                scope3.startReplaceGroup(-1972946455);
                PairingScreenKt.lookingUpContent(0, scope3);
                scope3.end(false);
            } else if (pairingUiState instanceof AwaitingApproval) {
                scope3.startReplaceGroup(-1972944168);
                PairingConsumer tokenCheckConsumer = ((AwaitingApproval) pairingUiState).consumer;
                scope3.startReplaceGroup(-1972939095);
                boolean sessionFlow = scope3.changed(this.viewModel);
                Object dispatchResult = scope3.rememberedValue();
                if (sessionFlow || dispatchResult == composer) {
                    // Bound reference to approve(); the paired backToScan reference below follows
                    // the same keying on the view model.
                    dispatchResult = new MethodRef(0, this.viewModel, PairingViewModel.class, "approve", "approve()V", 0, 25);
                    scope3.updateRememberedValue(dispatchResult);
                }
                scope3.end(false);
                Action clock3 = (Action) ((MethodRef) dispatchResult);
                scope3.startReplaceGroup(-1972937460);
                boolean z7 = scope3.changed(this.viewModel);
                Object runAction = scope3.rememberedValue();
                if (z7 || runAction == composer) {
                    runAction = new MethodRef(0, this.viewModel, PairingViewModel.class, "backToScan", "backToScan()V", 0, 26);
                    scope3.updateRememberedValue(runAction);
                }
                scope3.end(false);
                // AwaitingApproval passes null details and false. ConnectedEvent passes its
                // details, and Connecting passes true.
                PairingScreenKt.confirmContent(tokenCheckConsumer, null, false, clock3, (Action) ((MethodRef) runAction), scope3, 384 | 48);
                scope3.end(false);
            } else if (pairingUiState instanceof Connecting) {
                scope3.startReplaceGroup(-1972934444);
                PairingConsumer launchPolicy = ((Connecting) pairingUiState).consumer;
                scope3.startReplaceGroup(-1972929383);
                Object cameraPermission = scope3.rememberedValue();
                if (cameraPermission == composer) {
                    // Both Connecting callbacks are remembered once, without keys, because they
                    // capture nothing from this instance.
                    cameraPermission = new CommandLimit(24);
                    scope3.updateRememberedValue(cameraPermission);
                }
                Action clock32 = (Action) cameraPermission;
                Object extCtx = InlineHelpers.j(-1972928263, scope3, false);
                if (extCtx == composer) {
                    extCtx = new CommandLimit(24);
                    scope3.updateRememberedValue(extCtx);
                }
                scope3.end(false);
                // Unlike the other confirm calls, this one passes true as its third argument.
                PairingScreenKt.confirmContent(launchPolicy, null, true, clock32, (Action) extCtx, scope3, 28080);
                scope3.end(false);
            } else if (pairingUiState instanceof ConnectedEvent) {
                scope3.startReplaceGroup(-1972925701);
                ConnectedEvent connectedEvent = (ConnectedEvent) pairingUiState;
                PairingConsumer tokenCheckConsumer2 = connectedEvent.consumer;
                scope3.startReplaceGroup(-1972920535);
                boolean event = scope3.changed(this.viewModel);
                Object runAction2 = scope3.rememberedValue();
                if (event || runAction2 == composer) {
                    runAction2 = new MethodRef(0, this.viewModel, PairingViewModel.class, "approve", "approve()V", 0, 27);
                    scope3.updateRememberedValue(runAction2);
                }
                scope3.end(false);
                Action clock33 = (Action) ((MethodRef) runAction2);
                scope3.startReplaceGroup(-1972918900);
                boolean z11 = scope3.changed(this.viewModel);
                Object result = scope3.rememberedValue();
                if (z11 || result == composer) {
                    result = new MethodRef(0, this.viewModel, PairingViewModel.class, "backToScan", "backToScan()V", 0, 24);
                    scope3.updateRememberedValue(result);
                }
                scope3.end(false);
                // Only this branch forwards real details to confirmContent.
                PairingScreenKt.confirmContent(tokenCheckConsumer2, connectedEvent.details, false, clock33, (Action) ((MethodRef) result), scope3, 384);
                scope3.end(false);
            } else if (pairingUiState instanceof Skipped) {
                scope3.startReplaceGroup(-1972916102);
                // The approved screen is given the sheet's onDismiss action directly.
                PairingScreenKt.approvedContent(this.onDismiss, scope3, 0);
                scope3.end(false);
            } else {
                // Any state outside the handled subtypes still opens and closes a group, so the
                // composer stays balanced before ParcelReadException is thrown.
                scope3.startReplaceGroup(-1972983947);
                scope3.end(false);
                throw new ParcelReadException(0);
            }
            // The spacer is emitted after every handled state, outside the replace groups.
            DispatcherProvider2.spacer(scope3, androidx.compose.foundation.layout.c.c(BaseModifier.INSTANCE, 8));
            // end(true) closes the column node that was started by startReusableNode.
            scope3.end(true);
        }
        return UnitMarker.INSTANCE;
    }
}

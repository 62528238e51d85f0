/*
 * Routes one argument to one of many actions, chosen by the caseId fixed when the handler is
 * built. invoke casts both the argument and the stored receiver to the types its branch expects,
 * so a handler must only be called with the argument type of its own caseId; any other type fails
 * with a ClassCastException. The branches cover service enable and disable, view focus search, the
 * install-permission check, search and form text input, pairing links, settings toggles, table
 * invalidation fan-out, hardware keys in a text field and starting an intent. The focus,
 * install-permission, key and intent branches return a Boolean saying whether the input was
 * handled; the others return UnitMarker.INSTANCE. Several branches launch coroutines in the
 * receiver's scope instead of doing their work inline.
 */
package app.core;

import androidx.lifecycle.ViewModelKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.builders.SetBuilder;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;

import com.jalsavik.aegissole.core.tunnel.NativeTunnel;
import com.jalsavik.aegissole.core.update.UpdateConfirmationActivity;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class ActionHandler2 extends SuspendLambdaBase implements BR {
    /**
     * Chooses the branch that invoke runs; values 0 through 23 each have their own case, and any
     * other value falls through to the intent-launching default branch.
     */
    public final int caseId;

    /**
     * Passes flags ahead of type to the base constructor, in a different order than this
     * constructor receives them; only caseId is kept here.
     */
    public ActionHandler2(int arity, Object receiver, Class type, String name, String signature, int flags, int caseId) {
        super(arity, flags, type, receiver, name, signature);
        this.caseId = caseId;
    }

    /**
     * Runs the single branch picked by caseId against this.receiver, so one class can serve many
     * one-argument callbacks that differ only in their case number and receiver.
     */
    @Override
    public final Object invoke(Object argument) {
        // Starts as false and is set only by the branches that return a Boolean; a branch that
        // never sets it reports the input as not handled.
        boolean handled = false;
        switch (this.caseId) {
            // Service toggle: true hands off to the controller at once, false first launches one
            // probe coroutine per stored page entry, then empties the slots and finishes the
            // shutdown.
            case 0: {
                boolean enabled = ((Boolean) argument).booleanValue();
                ServiceController serviceController = (ServiceController) this.receiver;
                if (enabled) {
                    serviceController.handleEnabled();
                } else {
                    // Probe coroutines are launched only when an item source exists; the slots are
                    // cleared either way.
                    ItemSource itemSource = serviceController.itemSource;
                    PageSlots3 pageSlots = serviceController.pageSlots;
                    if (itemSource != null) {
                        Object[] elements = pageSlots.elements;
                        long[] metadata = pageSlots.metadata;
                        // The last metadata word is not scanned as a group; with a one-word array
                        // lastGroup is -1, so the scan is skipped and only the clear and the
                        // disable call run.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int i = 0;
                            // Each metadata word covers eight slots; a byte below 0x80 marks a filled slot.
                            while (true) {
                                long word = metadata[i];
                                // A group that fails this mask test is skipped without looking at
                                // its slots, which saves eight per-byte checks for groups the test
                                // rules out.
                                if (((((~word) << 7) & word) & (-9187201950435737472L)) != -9187201950435737472L) {
                                    // The last group scans seven slots, not eight: for i below
                                    // lastGroup, i - lastGroup is negative, its complement is
                                    // non-negative and the shift yields 0, so slotCount is 8; at i
                                    // == lastGroup the difference is 0, its complement is -1, the
                                    // shift yields 1, and slotCount is 7.
                                    int slotCount = 8 - ((~(i - lastGroup)) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        if ((255 & word) < 128) {
                                            // Each word covers eight slots, so slot s of group i
                                            // lives at index i*8 + s; for example group 2, slot 5
                                            // reads elements[21].
                                            PageEntry pageEntry = (PageEntry) elements[(i << 3) + slot];
                                            // The launched coroutine keeps a reference to the
                                            // entry it was given, so clearing the slots afterwards
                                            // does not take the entry away from it.
                                            BuildersKt.launch(serviceController.scope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProbeFlowCollector(serviceController, pageEntry, null));
                                        }
                                        // Shifting by one byte brings the next slot's marker into
                                        // the low byte; only the low byte is tested, so the sign
                                        // bits the shift carries in do not matter.
                                        word >>= 8;
                                    }
                                    // A short group can only be the last one, so a count below
                                    // eight ends the scan.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (i == lastGroup) {
                                    break;
                                }
                                i++;
                            }
                        }
                    }
                    // Clearing must come after the scan, since the scan reads the entries straight
                    // from the slot array.
                    pageSlots.clear();
                    serviceController.handleDisabled();
                }
                return UnitMarker.INSTANCE;
            }
            case 1: {
                // Queues the clock only if it is not already present, so a repeated call leaves a
                // single copy in the queue.
                Clock3 clock3 = (Clock3) argument;
                EventQueue eventQueue = ((FocusController) this.receiver).eventQueue;
                if (eventQueue.indexOf(clock3) < 0) {
                    eventQueue.add(clock3);
                }
                return UnitMarker.INSTANCE;
            }
            case 2: {
                // Focus move: returns true only when a next view is found and accepts focus in the
                // requested direction.
                int direction = ((FocusRequest) argument).direction;
                FocusController focusController = (FocusController) this.receiver;
                // getClass() is used here only as a null check; a null receiver throws
                // NullPointerException before any search starts.
                focusController.getClass();
                // Directions 7 and 8 are answered with false before any mapping or search, so they
                // never reach the invalid-direction exception below.
                if (direction == 7 || direction == 8) {
                    handled = false;
                } else {
                    Number viewDirection = FocusDirections.toViewDirection(direction);
                    if (viewDirection == null) {
                        throw new IllegalStateException("Invalid focus direction");
                    }
                    int intValue = viewDirection.intValue();
                    FocusTarget focusTarget = focusController.findFocusTarget();
                    // When a focus target exists, the search starts from its bounds; otherwise it
                    // starts from the view that currently holds focus inside the controller.
                    Rect rect = focusTarget != null ? FocusRects.boundsOf(focusTarget) : null;
                    FocusFinder focusFinder = FocusFinder.getInstance();
                    View nextFocus = rect == null ? focusFinder.findNextFocus(focusController, focusController.findFocus(), intValue) : focusFinder.findNextFocusFromRect(focusController, rect, intValue);
                    if (nextFocus != null) {
                        // The same direction and start rectangle are passed on so the chosen view
                        // can place its focus relative to where the move came from.
                        handled = FocusDirections.requestFocus(nextFocus, intValue, rect);
                    }
                }
                return Boolean.valueOf(handled);
            }
            case 3: {
                // Install-permission check: any throwable from the package manager is turned into
                // false, so callers always get a Boolean back.
                Context context = (Context) argument;
                Intrinsics.checkNotNullParameter(context, "p0");
                ((PermissionViewModel) this.receiver).getClass();
                Object result;
                try {
                    result = Boolean.valueOf(context.getPackageManager().canRequestPackageInstalls());
                } catch (Throwable t) {
                    // Wrapping the throwable as a failure lets the line below pick the false
                    // fallback instead of rethrowing.
                    result = ResultKt.createFailure(t);
                }
                Boolean fallback = Boolean.FALSE;
                return (Boolean) (result instanceof Result.Failure ? fallback : result);
            }
            case 4: {
                // Search text edit: stores the new text and drops any current selection, so a
                // selection made for earlier text does not stay active for the new text.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SupportViewModel supportViewModel = (SupportViewModel) this.receiver;
                supportViewModel.getClass();
                MutableStateFlow searchTextState = supportViewModel.searchTextState;
                searchTextState.getClass();
                searchTextState.setValue(text);
                MutableStateFlow selectionState = supportViewModel.selectionState;
                // The selection is written only when one exists; with none selected the state is
                // left untouched.
                if (selectionState.getValue() != null) {
                    selectionState.setValue(null);
                }
                return UnitMarker.INSTANCE;
            }
            case 5: {
                // Routing-mode choice: bumps the attempt counter and hands the new value to the
                // save job, so each call is tagged with a larger number than the last, for example
                // 4 then 5.
                ResultItem resultItem = (ResultItem) argument;
                Intrinsics.checkNotNullParameter(resultItem, "p0");
                VpnViewModel vpnViewModel = (VpnViewModel) this.receiver;
                vpnViewModel.getClass();
                long attempt = vpnViewModel.lastAttemptTime + 1;
                vpnViewModel.lastAttemptTime = attempt;
                // UNDISPATCHED starts the job on the calling thread and runs it up to its first
                // suspension before this call returns.
                BuildersKt.launch(ViewModelKt.getViewModelScope(vpnViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new RoutingModeSaver(vpnViewModel, resultItem, attempt, null));
                return UnitMarker.INSTANCE;
            }
            case 6: {
                // Table invalidation fan-out: the set holds changed table ids, and every observer
                // that watches at least one of them is told the matching table names.
                Set<Integer> set = (Set) argument;
                Intrinsics.checkNotNullParameter(set, "p0");
                TableInvalidationTracker invalidationTracker = (TableInvalidationTracker) this.receiver;
                ReentrantLock reentrantLock = invalidationTracker.lock;
                // The observer map is copied to a list while the lock is held, then the callbacks
                // run without it, so an observer added or removed mid-loop does not disturb the
                // iteration and remote calls never run under the lock.
                reentrantLock.lock();
                Iterable observers;
                try {
                    observers = CollectionsKt.toList((Iterable) invalidationTracker.observers.values());
                } finally {
                    reentrantLock.unlock();
                }
                for (TableObserver tableObserver : (Iterable<TableObserver>) observers) {
                    tableObserver.getClass();
                    int[] tableIds = tableObserver.tableIds;
                    int tableCount = tableIds.length;
                    // An observer with no tables keeps the empty set and is skipped by the isEmpty
                    // check below.
                    Set invalidatedTables = EmptySet.INSTANCE;
                    if (tableCount != 0) {
                        // A single watched table reuses the observer's prebuilt one-name set
                        // rather than building a new set for each change.
                        if (tableCount != 1) {
                            SetBuilder builder = new SetBuilder();
                            int index = 0;
                            int nameIndex = 0;
                            while (index < tableCount) {
                                int nextIndex = index + 1;
                                // index and nameIndex always move together, so tableIds[k] pairs
                                // with tableNames[k]; for ids [3, 7, 9] and a changed set {7, 9},
                                // the names at positions 1 and 2 are collected.
                                if (set.contains(Integer.valueOf(tableIds[index]))) {
                                    builder.add(tableObserver.tableNames[nameIndex]);
                                }
                                index = nextIndex;
                                nameIndex = nextIndex;
                            }
                            invalidatedTables = SetsKt.build(builder);
                        } else if (set.contains(Integer.valueOf(tableIds[0]))) {
                            invalidatedTables = tableObserver.singleTableSet;
                        }
                    }
                    if (!((Collection) invalidatedTables).isEmpty()) {
                        ObserverDelegate observerDelegate = tableObserver.observer;
                        observerDelegate.getClass();
                        Intrinsics.checkNotNullParameter(invalidatedTables, "tables");
                        InvalidationState invalidationState = (InvalidationState) observerDelegate.target;
                        // A stopped invalidation state gets no broadcast, and the loop goes on to
                        // the next observer.
                        if (invalidationState.stopped.get()) {
                            continue;
                        }
                        try {
                            InvalidationCallback service = invalidationState.service;
                            // With no service connected, the change is silently not sent.
                            if (service != null) {
                                service.broadcastInvalidation(invalidationState.clientId, (String[]) ((Collection) invalidatedTables).toArray(new String[0]));
                            }
                        } catch (RemoteException e) {
                            Log.w("ROOM", "Cannot broadcast invalidation", e);
                        }
                    }
                }
                return UnitMarker.INSTANCE;
            }
            case 7:
                ((AbstractJobBase) this.receiver).handleFailure((Throwable) argument);
                return UnitMarker.INSTANCE;
            case 8: {
                // Query text edit: builds a copy of the current query state with the new text and
                // publishes it.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SearchController searchController = (SearchController) this.receiver;
                searchController.getClass();
                // Holding the input's lock keeps this read of the current value and the write of
                // its copy from interleaving with any other block that holds the same lock.
                synchronized (searchController.queryInput.lock) {
                    MutableStateFlow queryState = searchController.queryState;
                    queryState.setValue(SearchState.copy((SearchState) queryState.getValue(), text, false, null, 6));
                }
                return UnitMarker.INSTANCE;
            }
            case 9: {
                // Filter text edit: puts the text into the first text slot of a copy of the
                // current filter state; the next case fills the second slot instead.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SearchController searchController = (SearchController) this.receiver;
                searchController.getClass();
                synchronized (searchController.filterInput.lock) {
                    MutableStateFlow filterState = searchController.filterState;
                    // Other writers of the filter state that take the same lock cannot slip in
                    // between the read and the write.
                    filterState.setValue(FilterState.copy((FilterState) filterState.getValue(), text, null, false, null, 6));
                }
                return UnitMarker.INSTANCE;
            }
            case 10: {
                // Same pattern as the previous case, but the text goes into the second slot of the
                // filter state copy, leaving the first as it was.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SearchController searchController = (SearchController) this.receiver;
                searchController.getClass();
                synchronized (searchController.filterInput.lock) {
                    MutableStateFlow filterState = searchController.filterState;
                    filterState.setValue(FilterState.copy((FilterState) filterState.getValue(), null, text, false, null, 5));
                }
                return UnitMarker.INSTANCE;
            }
            case 11: {
                // One-time-code input: any pending work in the controller is cancelled first, then
                // the text is posted as a mode-3 action to the code input.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SearchController searchController = (SearchController) this.receiver;
                searchController.getClass();
                // Cancelling the pending children first means work started for earlier text does
                // not finish after the new text is posted.
                ScopeUtil.cancelChildren(searchController.pendingWork);
                SearchAction searchAction = new SearchAction(searchController, text, 3);
                searchController.otpInput.post(searchAction);
                return UnitMarker.INSTANCE;
            }
            case 12: {
                // Direct code-text edit: cancels pending work, then replaces the code text only
                // while no load is in progress, so typing during a load is dropped rather than
                // queued.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SearchController searchController = (SearchController) this.receiver;
                searchController.getClass();
                ScopeUtil.cancelChildren(searchController.pendingWork);
                synchronized (searchController.otpInput.lock) {
                    // The loading flag is read inside the lock so it cannot change between this
                    // check and the write below.
                    if (!((OtpUiState) searchController.otpState.getValue()).loading) {
                        MutableStateFlow otpState = searchController.otpState;
                        otpState.setValue(OtpUiState.copy((OtpUiState) otpState.getValue(), text, null, false, false, null, 14));
                    }
                }
                return UnitMarker.INSTANCE;
            }
            case 13: {
                // Pairing link: extracts a non-blank "t" query value from a link whose host is
                // "pair" and whose scheme matches the app's own; a valid token starts pairing,
                // anything else resets the screen to idle.
                String link = (String) argument;
                PairingViewModel pairingViewModel = (PairingViewModel) this.receiver;
                String token;
                if (link != null) {
                    pairingViewModel.linkParser.getClass();
                    Object parsed;
                    try {
                        // The link is trimmed before parsing, and any parse exception becomes a
                        // null Uri instead of propagating.
                        parsed = Uri.parse(StringsKt.trim(link).toString());
                    } catch (Throwable t) {
                        parsed = ResultKt.createFailure(t);
                    }
                    Uri uri = (Uri) (parsed instanceof Result.Failure ? null : parsed);
                    if (uri != null
                            && (StringsKt.equals(uri.getScheme(), "aegissole", true) && StringsKt.equals(uri.getHost(), "pair", true))) {
                        Object queryParameter;
                        try {
                            queryParameter = uri.getQueryParameter("t");
                        } catch (Throwable t) {
                            queryParameter = ResultKt.createFailure(t);
                        }
                        // A missing or failing "t" parameter gives a null token, and a blank one
                        // is turned into null too; for example "?t=abc" gives "abc", while "?t="
                        // gives no token.
                        token = (String) (queryParameter instanceof Result.Failure ? null : queryParameter);
                        if (token == null || StringsKt.isBlank(token)) {
                            token = null;
                        }
                    } else {
                        token = null;
                    }
                } else {
                    token = null;
                }
                MutableStateFlow pairingState = pairingViewModel.pairingState;
                if (token != null && !StringsKt.isBlank(token)) {
                    PairingToken pairingToken = new PairingToken(token);
                    // When the state is already success, the token is ignored, so a repeated link
                    // does not start a second pairing job.
                    if (!(pairingState.getValue() instanceof SuccessState)) {
                        // The success state is set before the job is launched, so a link arriving
                        // while the job runs already sees success and is dropped.
                        pairingState.setValue(SuccessState.INSTANCE);
                        BuildersKt.launch(ViewModelKt.getViewModelScope(pairingViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PairingJob(pairingViewModel, pairingToken, null));
                    }
                } else {
                    // Null, unparsable and mismatched links, and links without a usable token, all
                    // end here and reset the pairing state to idle.
                    PairingUiState idleStatus = PairingViewModel.idleStatus(pairingViewModel, null, 1);
                    pairingState.getClass();
                    pairingState.setValue(idleStatus);
                }
                return UnitMarker.INSTANCE;
            }
            case 14: {
                // Account text: posted to the account input as a mode-1 search action, without
                // cancelling pending work.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SearchController searchController = (SearchController) this.receiver;
                searchController.getClass();
                SearchAction searchAction = new SearchAction(searchController, text, 1);
                searchController.accountInput.post(searchAction);
                return UnitMarker.INSTANCE;
            }
            case 15: {
                // Form text: posted to the form input as a mode-0 action; the next three cases
                // post to the same input with modes 2, 5 and 4.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SearchController searchController = (SearchController) this.receiver;
                searchController.getClass();
                SearchAction searchAction = new SearchAction(searchController, text, 0);
                searchController.formInput.post(searchAction);
                return UnitMarker.INSTANCE;
            }
            case 16: {
                // Same as case 15, with mode 2.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SearchController searchController = (SearchController) this.receiver;
                searchController.getClass();
                SearchAction searchAction = new SearchAction(searchController, text, 2);
                searchController.formInput.post(searchAction);
                return UnitMarker.INSTANCE;
            }
            case 17: {
                // Same as case 15, with mode 5.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SearchController searchController = (SearchController) this.receiver;
                searchController.getClass();
                SearchAction searchAction = new SearchAction(searchController, text, 5);
                searchController.formInput.post(searchAction);
                return UnitMarker.INSTANCE;
            }
            case 18: {
                // Same as case 15, with mode 4.
                String text = (String) argument;
                Intrinsics.checkNotNullParameter(text, "p0");
                SearchController searchController = (SearchController) this.receiver;
                searchController.getClass();
                SearchAction searchAction = new SearchAction(searchController, text, 4);
                searchController.formInput.post(searchAction);
                return UnitMarker.INSTANCE;
            }
            case 19:
                // AegisMainViewModel::setDiagnosticsEnabled; the first text's body needs the left-out
                // ResidentialTelemetryStore (its setConsent), so it stays out (left-out.txt).
                ((AegisMainViewModel) this.receiver).setDiagnosticsEnabled((Boolean) argument);
                return UnitMarker.INSTANCE;
            case 20: {
                // Ad-block toggle: the value is logged through the shared logger under the routing
                // tag, then a coroutine applies it in the view model's scope.
                Object[] args = new Object[1];
                Boolean enabledValue = (Boolean) argument;
                args[0] = enabledValue;
                boolean enabled = enabledValue;
                AegisMainViewModel aegisMainViewModel = (AegisMainViewModel) this.receiver;
                aegisMainViewModel.getClass();
                Logger2 logger2 = Logs.logger;
                logger2.tag("Aegis.Routing");
                logger2.d("Settings UI: setAdBlockEnabled(%s)", args);
                BuildersKt.launch(ViewModelKt.getViewModelScope(aegisMainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdBlockToggle(aegisMainViewModel, enabled, null));
                return UnitMarker.INSTANCE;
            }
            case 21: {
                // Generic setting toggle: the value is applied by a coroutine launched in the view
                // model's scope.
                boolean enabled = ((Boolean) argument).booleanValue();
                AegisMainViewModel aegisMainViewModel = (AegisMainViewModel) this.receiver;
                aegisMainViewModel.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(aegisMainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingToggle(aegisMainViewModel, enabled, null));
                return UnitMarker.INSTANCE;
            }
            case 22: {
                // Hardware key in a text field: a key-down that carries a printable character is
                // committed as text; other events are mapped to cursor, selection, edit or
                // clipboard commands.
                KeyEvent keyEvent = ((KeyInput) argument).nativeEvent;
                TextFieldKeyHandler keyHandler = (TextFieldKeyHandler) this.receiver;
                keyHandler.getClass();
                CommitTextCommand commitCommand;
                // Action 0 is KeyEvent.ACTION_DOWN; key-ups and control characters skip text
                // commit and go to command mapping instead.
                if (keyEvent.getAction() == 0 && !Character.isISOControl(keyEvent.getUnicodeChar())) {
                    DeadKeyCombiner deadKeyCombiner = keyHandler.deadKeyCombiner;
                    deadKeyCombiner.getClass();
                    int unicodeChar = keyEvent.getUnicodeChar();
                    Integer codePoint;
                    // The high bit marks a dead key, which is held until the next character arrives.
                    if ((0x80000000 & unicodeChar) != 0) {
                        deadKeyCombiner.pendingDeadChar = unicodeChar & 0x7fffffff;
                        codePoint = null;
                    } else {
                        Integer pendingDeadChar = deadKeyCombiner.pendingDeadChar;
                        if (pendingDeadChar != null) {
                            deadKeyCombiner.pendingDeadChar = null;
                            // The stored accent is used once and then cleared; getDeadChar returns
                            // 0 when the accent and the character do not combine, and then the
                            // plain character is committed and the accent is lost.
                            int deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar, unicodeChar);
                            codePoint = deadChar;
                            if (deadChar == 0) {
                                codePoint = null;
                            }
                            if (codePoint == null) {
                                codePoint = unicodeChar;
                            }
                        } else {
                            codePoint = unicodeChar;
                        }
                    }
                    if (codePoint != null) {
                        int intValue = codePoint;
                        // appendCodePoint writes characters beyond the Basic Multilingual Plane as
                        // a surrogate pair, so the committed string may be two chars long.
                        String text = new StringBuilder().appendCodePoint(intValue).toString();
                        commitCommand = new CommitTextCommand(text, 1);
                    } else {
                        commitCommand = null;
                    }
                } else {
                    commitCommand = null;
                }
                PreparedSelectionState selectionState = keyHandler.preparedSelectionState;
                boolean editable = keyHandler.editable;
                if (commitCommand != null) {
                    // In a read-only field a printable key is neither committed nor mapped to a
                    // command, and the method reports false.
                    if (editable) {
                        keyHandler.apply(CollectionsKt.listOf(commitCommand));
                        // Clearing the cached horizontal position makes the next vertical move
                        // measure from the caret's new position.
                        selectionState.cachedX = null;
                        handled = true;
                    }
                } else if (KeyEvents.type(keyEvent) == 2) {
                    keyHandler.keyMapping.getClass();
                    KeyCommand command;
                    // Shift with Alt is tested before Alt alone; in the other order,
                    // Shift+Alt+Left would become a plain line-left move instead of a selection.
                    if (keyEvent.isShiftPressed() && keyEvent.isAltPressed()) {
                        long key = KeyCodes.toKey(keyEvent.getKeyCode());
                        if (KeyValue.matches(key, KeyConstants.LEFT)) {
                            command = KeyCommand.SELECT_LINE_LEFT;
                        } else if (KeyValue.matches(key, KeyConstants.RIGHT)) {
                            command = KeyCommand.SELECT_LINE_RIGHT;
                        } else if (KeyValue.matches(key, KeyConstants.UP)) {
                            command = KeyCommand.SELECT_HOME;
                        } else if (KeyValue.matches(key, KeyConstants.DOWN)) {
                            command = KeyCommand.SELECT_END;
                        } else {
                            command = null;
                        }
                    } else if (keyEvent.isAltPressed()) {
                        long key = KeyCodes.toKey(keyEvent.getKeyCode());
                        if (KeyValue.matches(key, KeyConstants.LEFT)) {
                            command = KeyCommand.LINE_LEFT;
                        } else if (KeyValue.matches(key, KeyConstants.RIGHT)) {
                            command = KeyCommand.LINE_RIGHT;
                        } else if (KeyValue.matches(key, KeyConstants.UP)) {
                            command = KeyCommand.HOME;
                        } else if (KeyValue.matches(key, KeyConstants.DOWN)) {
                            command = KeyCommand.END;
                        } else {
                            command = null;
                        }
                    } else {
                        command = null;
                    }
                    // The platform mapping is consulted only when the first mapping gave nothing,
                    // so the first mapping wins where both define a key.
                    if (command == null) {
                        KeyMapping platformMapping = KeyMappings.platform;
                        platformMapping.getClass();
                        // Shift with Ctrl is again tested before Ctrl alone, for the same reason
                        // as above.
                        if (keyEvent.isShiftPressed() && keyEvent.isCtrlPressed()) {
                            long key = KeyCodes.toKey(keyEvent.getKeyCode());
                            if (KeyValue.matches(key, KeyConstants.LEFT)) {
                                command = KeyCommand.SELECT_LEFT_WORD;
                            } else if (KeyValue.matches(key, KeyConstants.RIGHT)) {
                                command = KeyCommand.SELECT_RIGHT_WORD;
                            } else if (KeyValue.matches(key, KeyConstants.UP)) {
                                command = KeyCommand.SELECT_PREV_PARAGRAPH;
                            } else if (KeyValue.matches(key, KeyConstants.DOWN)) {
                                command = KeyCommand.SELECT_NEXT_PARAGRAPH;
                            } else {
                                command = null;
                            }
                        } else if (keyEvent.isCtrlPressed()) {
                            long key = KeyCodes.toKey(keyEvent.getKeyCode());
                            if (KeyValue.matches(key, KeyConstants.LEFT)) {
                                command = KeyCommand.LEFT_WORD;
                            } else if (KeyValue.matches(key, KeyConstants.RIGHT)) {
                                command = KeyCommand.RIGHT_WORD;
                            } else if (KeyValue.matches(key, KeyConstants.UP)) {
                                command = KeyCommand.PREV_PARAGRAPH;
                            } else if (KeyValue.matches(key, KeyConstants.DOWN)) {
                                command = KeyCommand.NEXT_PARAGRAPH;
                            } else if (KeyValue.matches(key, KeyConstants.SHORTCUT_DELETE_CHAR)) {
                                command = KeyCommand.DELETE_PREV_CHAR;
                            } else if (KeyValue.matches(key, KeyConstants.DELETE)) {
                                command = KeyCommand.DELETE_NEXT_WORD;
                            } else if (KeyValue.matches(key, KeyConstants.BACKSPACE)) {
                                command = KeyCommand.DELETE_PREV_WORD;
                            } else if (KeyValue.matches(key, KeyConstants.SHORTCUT_DESELECT)) {
                                command = KeyCommand.DESELECT;
                            } else {
                                command = null;
                            }
                        } else if (keyEvent.isShiftPressed()) {
                            long key = KeyCodes.toKey(keyEvent.getKeyCode());
                            if (KeyValue.matches(key, KeyConstants.MOVE_HOME)) {
                                command = KeyCommand.SELECT_LINE_START;
                            } else if (KeyValue.matches(key, KeyConstants.MOVE_END)) {
                                command = KeyCommand.SELECT_LINE_END;
                            } else {
                                command = null;
                            }
                        } else if (keyEvent.isAltPressed()) {
                            long key = KeyCodes.toKey(keyEvent.getKeyCode());
                            if (KeyValue.matches(key, KeyConstants.BACKSPACE)) {
                                command = KeyCommand.DELETE_FROM_LINE_START;
                            } else if (KeyValue.matches(key, KeyConstants.DELETE)) {
                                command = KeyCommand.DELETE_TO_LINE_END;
                            } else {
                                command = null;
                            }
                        } else {
                            command = null;
                        }
                        // The common fallback runs last and holds the basic arrow, paging, editing
                        // and clipboard keys.
                        if (command == null) {
                            ((CommonKeyMapping) platformMapping.fallback).getClass();
                            int shortcutModifier = ModifierMasks.SHORTCUT;
                            boolean ctrlPressed = keyEvent.isCtrlPressed();
                            KeyCommand redo = KeyCommand.REDO;
                            // Ctrl with Shift skips this whole block, and only the undo shortcut
                            // is recognised then, turned into redo below.
                            if (!ctrlPressed || !keyEvent.isShiftPressed()) {
                                boolean ctrlPressedAgain = keyEvent.isCtrlPressed();
                                KeyCommand cut = KeyCommand.CUT;
                                // COPY is assigned first and kept whenever no later test replaces
                                // it, which is how the copy shortcut and Ctrl+Insert end up as
                                // copy.
                                command = KeyCommand.COPY;
                                KeyCommand paste = KeyCommand.PASTE;
                                if (ctrlPressedAgain) {
                                    long shortcutKey = KeyEvents.key(keyEvent);
                                    // A match on the copy shortcut or on Insert makes this test
                                    // false, so the command stays COPY.
                                    if (KeyValue.matches(shortcutKey, KeyConstants.SHORTCUT_COPY) ? false : !KeyValue.matches(shortcutKey, KeyConstants.INSERT)) {
                                        if (!KeyValue.matches(shortcutKey, KeyConstants.SHORTCUT_PASTE)) {
                                            if (KeyValue.matches(shortcutKey, KeyConstants.SHORTCUT_CUT)) {
                                                command = cut;
                                            } else if (KeyValue.matches(shortcutKey, KeyConstants.SHORTCUT_SELECT_ALL)) {
                                                command = KeyCommand.SELECT_ALL;
                                            } else if (KeyValue.matches(shortcutKey, KeyConstants.SHORTCUT_REDO)) {
                                                command = redo;
                                            } else if (KeyValue.matches(shortcutKey, KeyConstants.SHORTCUT_UNDO)) {
                                                command = KeyCommand.UNDO;
                                            } else {
                                                command = null;
                                            }
                                        } else {
                                            command = paste;
                                        }
                                    }
                                } else if (keyEvent.isCtrlPressed()) {
                                    command = null;
                                } else if (keyEvent.isShiftPressed()) {
                                    long key = KeyCodes.toKey(keyEvent.getKeyCode());
                                    if (KeyValue.matches(key, KeyConstants.LEFT)) {
                                        command = KeyCommand.SELECT_LEFT_CHAR;
                                    } else if (KeyValue.matches(key, KeyConstants.RIGHT)) {
                                        command = KeyCommand.SELECT_RIGHT_CHAR;
                                    } else if (KeyValue.matches(key, KeyConstants.UP)) {
                                        command = KeyCommand.SELECT_UP;
                                    } else if (KeyValue.matches(key, KeyConstants.DOWN)) {
                                        command = KeyCommand.SELECT_DOWN;
                                    } else if (KeyValue.matches(key, KeyConstants.PAGE_UP)) {
                                        command = KeyCommand.SELECT_PAGE_UP;
                                    } else if (KeyValue.matches(key, KeyConstants.PAGE_DOWN)) {
                                        command = KeyCommand.SELECT_PAGE_DOWN;
                                    } else if (KeyValue.matches(key, KeyConstants.MOVE_HOME)) {
                                        command = KeyCommand.SELECT_LINE_START;
                                    } else if (KeyValue.matches(key, KeyConstants.MOVE_END)) {
                                        command = KeyCommand.SELECT_LINE_END;
                                    } else if (!KeyValue.matches(key, KeyConstants.INSERT)) {
                                        command = null;
                                    } else {
                                        command = paste;
                                    }
                                } else {
                                    long key = KeyCodes.toKey(keyEvent.getKeyCode());
                                    if (KeyValue.matches(key, KeyConstants.LEFT)) {
                                        command = KeyCommand.LEFT_CHAR;
                                    } else if (KeyValue.matches(key, KeyConstants.RIGHT)) {
                                        command = KeyCommand.RIGHT_CHAR;
                                    } else if (KeyValue.matches(key, KeyConstants.UP)) {
                                        command = KeyCommand.UP;
                                    } else if (KeyValue.matches(key, KeyConstants.DOWN)) {
                                        command = KeyCommand.DOWN;
                                    } else if (KeyValue.matches(key, KeyConstants.PAGE_UP)) {
                                        command = KeyCommand.PAGE_UP;
                                    } else if (KeyValue.matches(key, KeyConstants.PAGE_DOWN)) {
                                        command = KeyCommand.PAGE_DOWN;
                                    } else if (KeyValue.matches(key, KeyConstants.MOVE_HOME)) {
                                        command = KeyCommand.LINE_START;
                                    } else if (KeyValue.matches(key, KeyConstants.MOVE_END)) {
                                        command = KeyCommand.LINE_END;
                                    } else if (KeyValue.matches(key, KeyConstants.ENTER) ? true : KeyValue.matches(key, KeyConstants.NUMPAD_ENTER)) {
                                        command = KeyCommand.NEW_LINE;
                                    } else if (KeyValue.matches(key, KeyConstants.BACKSPACE)) {
                                        command = KeyCommand.DELETE_PREV_CHAR;
                                    } else if (KeyValue.matches(key, KeyConstants.DELETE)) {
                                        command = KeyCommand.DELETE_NEXT_CHAR;
                                    } else if (!KeyValue.matches(key, KeyConstants.PASTE)) {
                                        if (KeyValue.matches(key, KeyConstants.CUT)) {
                                            command = cut;
                                        } else if (!KeyValue.matches(key, KeyConstants.COPY)) {
                                            if (KeyValue.matches(key, KeyConstants.TAB)) {
                                                command = KeyCommand.TAB;
                                            } else {
                                                command = null;
                                            }
                                        }
                                    } else {
                                        command = paste;
                                    }
                                }
                            } else if (KeyValue.matches(KeyCodes.toKey(keyEvent.getKeyCode()), KeyConstants.SHORTCUT_UNDO)) {
                                command = redo;
                            } else {
                                command = null;
                            }
                        }
                    }
                    // A command that edits text is dropped in a read-only field, while moves,
                    // selections and copy still run.
                    if (command != null && (!command.editsText || editable)) {
                        HandledFlag handledFlag = new HandledFlag(0);
                        // The flag starts true; the command lambda can clear it, and its final
                        // value becomes this method's result.
                        handledFlag.handled = true;
                        CommandLambda commandAction = new CommandLambda(command, keyHandler, handledFlag, 21);
                        TextLayoutSnapshot layout = keyHandler.textState.snapshot();
                        EditorValue value = keyHandler.value;
                        OffsetMapper offsetMapper = keyHandler.offsetMapper;
                        // The editor works on a snapshot of the current value and layout, so
                        // nothing changes until onValueChange is called with the result.
                        SelectionEditor selectionEditor = new SelectionEditor(value, offsetMapper, layout, selectionState);
                        commandAction.invoke(selectionEditor);
                        // onValueChange is called only when the selection or the text actually
                        // changed, so a move at the edge of the text sends no update.
                        if (!TextRanges.same(selectionEditor.selection, value.selection) || !Intrinsics.areEqual(selectionEditor.text, value.text)) {
                            long selection = selectionEditor.selection;
                            EditorValue newValue = EditorValue.copy(value, selectionEditor.text, selection, 4);
                            keyHandler.onValueChange.invoke(newValue);
                        }
                        UndoTracker undoTracker = keyHandler.undoTracker;
                        if (undoTracker != null) {
                            // Forcing a snapshot makes the undo history record a step after every
                            // handled command.
                            undoTracker.forceSnapshot = true;
                        }
                        handled = handledFlag.handled;
                    }
                }
                return Boolean.valueOf(handled);
            }
            case 23:
                // The number is passed to the native tunnel as a long, so any fractional part is
                // dropped.
                NativeTunnel.setExitIpv6Deadline(((Number) argument).longValue());
                return UnitMarker.INSTANCE;
            default: {
                // Intent launch: starting the activity returns true, while a missing target
                // activity or a permission refusal returns false instead of throwing.
                Intent intent = (Intent) argument;
                Intrinsics.checkNotNullParameter(intent, "p0");
                UpdateConfirmationActivity updateConfirmationActivity = (UpdateConfirmationActivity) this.receiver;
                int requestCode = UpdateConfirmationActivity.$stable;
                updateConfirmationActivity.getClass();
                try {
                    updateConfirmationActivity.startActivity(intent);
                    handled = true;
                } catch (SecurityException | ActivityNotFoundException e) {
                    // The intent could not be launched; report it as not handled.
                }
                return Boolean.valueOf(handled);
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

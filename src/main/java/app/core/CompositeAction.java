/*
 * Packs ten small callbacks into one Function1. The constructor stores up to three captured
 * objects and a kind, and invoke casts the input and the captures according to that kind. Kinds 0
 * and 2 add items to a lazy-list builder, 1 and 9 pick one of two callbacks, and 3 and 5 register
 * a listener or an observer and return a disposable. Kind 4 updates stored name history, 6 and 7
 * clean up a push registration, 8 starts a host request or asks for VPN consent, and any other
 * kind swaps the tracked connect job. The captures are untyped, so a capture of the wrong type
 * fails with ClassCastException only when invoke runs.
 */
package app.core;

import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;

import com.jalsavik.aegissole.core.notifications.PushCleanupDebt;
import com.jalsavik.aegissole.core.residential.net.HostRow;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Function object whose behaviour is selected by {@link #kind}. */
public final class CompositeAction implements Function1 {
    /**
     * Selects the branch in invoke; every value outside 0 through 9 reaches the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CompositeAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind to 4 and stores the current name, expected name and history key in first, second
     * and third, the slots case 4 reads back.
     */
    public CompositeAction(RuleUtils host, String currentName, String expectedName, FlowSource historyKey) {
        this.kind = 4;
        this.first = currentName;
        this.second = expectedName;
        this.third = historyKey;
    }

    @Override
    public Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                final LazyListBuilder scope = (LazyListBuilder) input;
                Intrinsics.checkNotNullParameter(scope, "$this$LazyColumn");
                // Adds two items: a section built from the state in first and the clock in second,
                // then a rollout section from third.
                LazyListBuilder.item(scope, null, new SpringConfig(1980955088,
                    new SectionContent(1, (SectionState) this.first, (Clock3) this.second), true), 3);
                LazyListBuilder.item(scope, null, new SpringConfig(-779958841,
                    new RolloutContent((Rollout) this.third, 0), true), 3);
                return UnitMarker.INSTANCE;
            }
            // Input is a Boolean. True runs second's now() only when the connection in first is
            // ready; false always runs third's now(). The results of now() are discarded.
            case 1:
                if (((Boolean) input)) {
                    if (((ConnectionState)this.first).isReady()) {
                        ((Clock3)this.second).now();
                    }
                }
                else {
                    ((Clock3)this.third).now();
                }
                return UnitMarker.INSTANCE;
            case 2: {
                final LazyListBuilder scope = (LazyListBuilder) input;
                Intrinsics.checkNotNullParameter(scope, "$this$LazyColumn");
                final MultiLambda obj = new MultiLambda(8);
                final List list = (List)this.first;
                final int size = list.size();
                // Emits one item per list element; the list feeds the key and content-type
                // functions and the row content, together with the setters from second and third.
                scope.items(size, new CancelHook(17, obj, list), new ListContentType(1, list), new SpringConfig(-632812321,
                    new RowContent(list, (ValueSetter)this.second, (ValueSetter)this.third, 1), true));
                return UnitMarker.INSTANCE;
            }
            case 3: {
                final EffectScope effectScope = (EffectScope) input;
                final Listener listener = (Listener)this.second;
                ((EventSink)this.first).add(listener);
                final ListenerHost listenerHost = (ListenerHost)this.third;
                return new ListenerDisposable(listenerHost, listener, (EventSink)this.first);
            }
            case 4: {
                // Input is the preferences scope being edited. If first already equals the stored
                // active name, the only work is to drop its entry when that entry's name no longer
                // matches second, recording first in the history set. Otherwise first becomes the
                // active name, it is added to history and the count grows by one.
                final CollectorScope cs = (CollectorScope) input;
                final FlowSource activeKey = RuleUtils.CURRENT_KEY;
                String evictedName = "";
                final String stored = (String) Prefs.getOrDefault(cs, activeKey, "");
                final String current = (String) this.first;
                final boolean equals = stored.equals(current);
                final FlowSource historyKey = (FlowSource) this.third;
                if (equals) {
                    final FlowSource entry = RuleUtils.findEntry(cs, current);
                    if (entry != null) {
                        final String expected = (String) this.second;
                        if (!entry.name.equals(expected)) {
                            RuleUtils.removeEntry(cs, current);
                            // A new HashSet is built from the stored history, so the stored
                            // collection is never modified in place; a missing key falls back to
                            // an empty set.
                            final Collection history = (Collection) Prefs.getOrDefault(cs, historyKey, new HashSet<>());
                            final HashSet value = new HashSet<>(history);
                            value.add(current);
                            cs.set(historyKey, value);
                        }
                    }
                } else {
                    final Long zero = 0L;
                    final FlowSource countKey = RuleUtils.COUNT_KEY;
                    long count = (Long) Prefs.getOrDefault(cs, countKey, zero);
                    // On reaching 30 entries, evict the lexicographically smallest value.
                    if (count + 1L == 30L) {
                        // Worked example: a stored count of 29 reaches the limit. The smallest
                        // string among all set-valued preferences is removed, the count drops to
                        // 28 here, and the final write raises it back to 29, so the count stays
                        // below 30.
                        final long storedCount = (Long) Prefs.getOrDefault(cs, countKey, 0L);
                        Set evictedSet = new HashSet<>();
                        String oldest = null;
                        // The scan covers every set-valued entry in the store, history sets
                        // included, and keeps the key name and the set holding the smallest string
                        // seen. Equal candidates are skipped, so the first one found wins a tie.
                        for (Map.Entry entry : (Set<Map.Entry>) cs.asMap().entrySet()) {
                            if (entry.getValue() instanceof Set) {
                                final Set values = (Set) entry.getValue();
                                for (String candidate : (Set<String>) values) {
                                    if (oldest != null && oldest.compareTo(candidate) <= 0) {
                                        continue;
                                    }
                                    evictedName = ((FlowSource) entry.getKey()).name;
                                    evictedSet = values;
                                    oldest = candidate;
                                }
                            }
                        }
                        // The evicted set is copied before removal and written back under a
                        // string-set key rebuilt from the owning entry's name.
                        final HashSet remaining = new HashSet<>(evictedSet);
                        remaining.remove(oldest);
                        cs.set(ListMerger.stringSetKey(evictedName), remaining);
                        count = storedCount - 1L;
                        cs.set(countKey, count);
                    }
                    // Both branches record the name in history through the same copy-then-set
                    // step; the count and active name are written after it.
                    final Collection history = (Collection) Prefs.getOrDefault(cs, historyKey, new HashSet<>());
                    final HashSet value3 = new HashSet<>(history);
                    value3.add(current);
                    cs.set(historyKey, value3);
                    cs.set(countKey, count + 1L);
                    cs.set(activeKey, current);
                }
                return null;
            }
            case 5: {
                final EffectScope effectScope = (EffectScope) input;
                final ValueSetter value4 = (ValueSetter)this.third;
                final LifecycleEvent event = (LifecycleEvent) this.second;
                final EventObserver observer = new EventObserver(1, event, value4);
                final LifecycleSource source = (LifecycleSource) this.first;
                // The observer wraps the event in second and the setter in third. It is attached
                // to the lifecycle of the source in first, and the returned disposable keeps
                // source and observer together.
                source.getLifecycle().addObserver(observer);
                return new ObserverDisposable(6, source, observer);
            }
            case 6: {
                // The throwable input is never read, so the cleanup for the owner in second is
                // launched the same way whether or not a cause is given. It runs on the
                // registrar's own scope with default start.
                final Throwable cause = (Throwable) input;
                final PushRegistrar registrar = (PushRegistrar)this.first;
                final SyncCallback callback = (SyncCallback)this.third;
                final String owner = (String) this.second;
                final PushCleanupTask task = new PushCleanupTask(registrar, owner, callback, null);
                BuildersKt.launch(registrar.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                return UnitMarker.INSTANCE;
            }
            case 7: {
                // Runs inside a preferences edit. It removes the debt's registration id from the
                // owner's pending cleanup set and, when that registration is still the current
                // one, removes every registration field for that owner.
                final SharedPreferences.Editor editor = (SharedPreferences.Editor) input;
                Intrinsics.checkNotNullParameter(editor, "$this$persist");
                final PushRegistrar push = (PushRegistrar)this.first;
                final String owner = (String) this.second;
                final String key = "aegis.update_notifications.cleanup_ids.".concat(owner);
                final Set empty = EmptySet.INSTANCE;
                final SharedPreferences prefs = push.prefs;
                // Reads go to the committed preferences, not to the editor, so earlier changes in
                // the same edit are not seen here. A null result falls back to the empty set.
                final Set<String> stored = prefs.getStringSet(key, empty);
                final Set set2 = stored != null ? stored : empty;
                final PushCleanupDebt debt = (PushCleanupDebt) third;
                final String registrationId = debt.registrationId;
                final Set remaining = SetsKt.minus(set2, registrationId);
                // Example: stored ids {a, b} with debt a leave {b}, which is written back. Stored
                // ids {a} leave an empty set, and the key is removed instead.
                if (remaining.isEmpty()) {
                    editor.remove("aegis.update_notifications.cleanup_ids.".concat(owner));
                }
                else {
                    editor.putStringSet("aegis.update_notifications.cleanup_ids.".concat(owner), remaining);
                }
                // Registration fields are cleared only when the stored registration id equals the
                // debt's and the stored generation (0 when absent) equals the debt's generation. A
                // registration with a different id or generation is left as it is.
                if (Intrinsics.areEqual(prefs.getString("aegis.update_notifications.registration_id.".concat(owner), null), registrationId) && prefs.getLong(PushRegistrar.generationKey(owner), 0L) == debt.ownerGeneration) {
                    editor.remove("aegis.update_notifications.registration_id.".concat(owner));
                    editor.remove("aegis.update_notifications.registered_token.".concat(owner));
                    editor.remove("aegis.update_notifications.registered_locale.".concat(owner));
                    editor.remove("aegis.update_notifications.registered_app_version.".concat(owner));
                    editor.remove("aegis.update_notifications.registered_build_number.".concat(owner));
                    editor.remove(PushRegistrar.generationKey(owner));
                }
                return UnitMarker.INSTANCE;
            }
            case 8: {
                final HostRow row = (HostRow) input;
                Intrinsics.checkNotNullParameter(row, "row");
                final ResidentialPickerViewModel vm = (ResidentialPickerViewModel) this.first;
                // VpnService.prepare returns null when the app already holds VPN consent, so the
                // request starts at once. Otherwise the label and id are held in the third holder,
                // and the consent intent is launched through second.
                final Intent intent = VpnService.prepare(vm.tunnelManager.context);
                final String id = row.id;
                final String label = row.label;
                if (intent == null) {
                    vm.startResidentialRequest(label, id);
                }
                else {
                    final Credential pendingHost = new Credential(label, id);
                    ((ValueSetter)this.third).setValue(pendingHost);
                    ((SettingsHolder)this.second).launch(intent);
                }
                return UnitMarker.INSTANCE;
            }
            case 9: {
                // Input is the message shown for a locked server. A locked server sends it to the
                // second callback, and any other server is passed to the third.
                final String message = (String) input;
                Intrinsics.checkNotNullParameter(message, "lockedMessage");
                final ServerConfig server = ((ServerRow)this.first).server;
                if (server.locked) {
                    ((Function1)this.second).invoke(message);
                }
                else {
                    ((Function1)this.third).invoke(server);
                }
                return UnitMarker.INSTANCE;
            }
            default: {
                // Input is the new connect job. The previous job is cancelled only when the
                // requested owner key equals the current one; a different key leaves it running.
                // The new job is then stored in third, tracked by the controller, and its owner
                // key recorded.
                final Job handle = (Job) input;
                final TunnelController owner = (TunnelController)this.first;
                final CacheKey connectOwner = owner.connectOwner;
                final CacheKey requested = (CacheKey)this.second;
                if (Intrinsics.areEqual(connectOwner, requested)) {
                    final Job connectHandle = owner.connectHandle;
                    if (connectHandle != null) {
                        connectHandle.cancel(null);
                    }
                }
                ((ConfigHolder2)this.third).element = handle;
                owner.trackConnectJob(handle);
                owner.connectOwner = requested;
                return UnitMarker.INSTANCE;
            }
        }
    }
}

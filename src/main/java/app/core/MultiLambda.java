/*
 * One Function1 whose invoke dispatches on a selector fixed at construction, so each selector
 * value acts as a separate one-argument function: JSON builder setup, database queries, semantics
 * test tags, byte-to-hex formatting, preference pruning, serial descriptor building, throwable and
 * context unwrapping, and navigation helpers. Callers must pass an argument of the type the chosen
 * branch casts to, or a ClassCastException follows. Branches that only configure their argument
 * return UnitMarker.INSTANCE; the others return a computed value or null.
 */
package app.core;

import kotlin.collections.EmptyList;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.internal.StringOpsKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.ContextWrapper;

import com.jalsavik.aegissole.core.crash.CrashReporter;
import com.jalsavik.aegissole.core.network.Device;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MultiLambda implements Function1 {
    /**
     * Picks the invoke branch: values 0 to 28 match explicit cases, and any other value falls to
     * the default navigation-options branch.
     */
    public final int selector;

    public MultiLambda(int i) {
        this.selector = i;
    }

    /**
     * The RuleUtils argument is ignored; this constructor always selects 17, the preference
     * pruning branch, which reads RuleUtils members statically.
     */
    public MultiLambda(RuleUtils ruleUtils) {
        this.selector = 17;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0: {
                JsonBuilder builder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$Json");
                // Unknown JSON keys are skipped instead of failing decoding.
                builder.setIgnoreUnknownKeys(true);
                return UnitMarker.INSTANCE;
            }
            case 1:
                // Passes a Present value through and maps any other Optional to null; a null
                // argument also yields null, since instanceof is false for null.
                return ((Optional) obj) instanceof Present ? (Present) obj : null;
            case 2:
                // Hands the builder to CrashReporter and returns whatever it returns.
                return CrashReporter.configureJson((JsonBuilder) obj);
            case 3: {
                DatabaseConnection connection = (DatabaseConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // COALESCE turns the SQL NULL of a sum over an empty daily_usage table into 0, so
                // the aggregate still yields one numeric row.
                final String sql = "SELECT COALESCE(SUM(uploadBytes + downloadBytes), 0) FROM daily_usage";
                RoomStatement prepare = connection.prepare(sql);
                try {
                    // The 0L fallback covers a step that finds no row, and the finally block
                    // closes the statement on both the return path and any exception.
                    return prepare.step() ? prepare.getLong(0) : 0L;
                } finally {
                    prepare.close();
                }
            }
            case 4: {
                DatabaseConnection connection = (DatabaseConnection) obj;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // The checkpoint is a single row keyed by id 1.
                final String sql2 = "SELECT * FROM traffic_ingestion_checkpoint WHERE id = 1";
                RoomStatement prepare2 = connection.prepare(sql2);
                try {
                    // Column indexes are resolved by name before stepping, so a missing column
                    // throws before any row is read.
                    int idIndex = CursorUtils.getColumnIndexOrThrow(prepare2, "id");
                    int sessionIdIndex = CursorUtils.getColumnIndexOrThrow(prepare2, "sessionId");
                    int startTimeIndex = CursorUtils.getColumnIndexOrThrow(prepare2, "startTimeMs");
                    int txBytesIndex = CursorUtils.getColumnIndexOrThrow(prepare2, "lastTxBytes");
                    int rxBytesIndex = CursorUtils.getColumnIndexOrThrow(prepare2, "lastRxBytes");
                    int elapsedIndex = CursorUtils.getColumnIndexOrThrow(prepare2, "lastSampleElapsedMs");
                    int wallClockIndex = CursorUtils.getColumnIndexOrThrow(prepare2, "lastSampleWallClockMs");
                    int pendingMillisIndex = CursorUtils.getColumnIndexOrThrow(prepare2, "pendingElapsedMillis");
                    int pendingSegmentsIndex = CursorUtils.getColumnIndexOrThrow(prepare2, "pendingElapsedSegments");
                    // Only the first row is mapped, and null is returned when there is none; id is
                    // narrowed from long to int, and sessionId and pendingElapsedSegments are read
                    // as text.
                    if (prepare2.step()) {
                        return new Callback2((int) prepare2.getLong(idIndex), prepare2.getText(sessionIdIndex), prepare2.getLong(startTimeIndex), prepare2.getLong(txBytesIndex), prepare2.getLong(rxBytesIndex), prepare2.getLong(elapsedIndex), prepare2.getLong(wallClockIndex), prepare2.getLong(pendingMillisIndex), prepare2.getText(pendingSegmentsIndex));
                    }
                    return null;
                } finally {
                    prepare2.close();
                }
            }
            case 5: {
                // A no-op apart from the null check on the item.
                ResultItem it = (ResultItem) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return UnitMarker.INSTANCE;
            }
            case 6: {
                // Cases 6 and 7 differ only in the test tag they put on the semantics scope.
                SemanticsScope scope = (SemanticsScope) obj;
                Intrinsics.checkNotNullParameter(scope, "$this$semantics");
                SemanticsTags.setTestTag(scope, "home.connectSwitch");
                return UnitMarker.INSTANCE;
            }
            case 7: {
                SemanticsScope scope = (SemanticsScope) obj;
                Intrinsics.checkNotNullParameter(scope, "$this$semantics");
                SemanticsTags.setTestTag(scope, "home.routeMode");
                return UnitMarker.INSTANCE;
            }
            case 8: {
                // Cases 8 and 9 are the same projection from a Device to its deviceId.
                Device it = (Device) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.deviceId;
            }
            case 9: {
                Device it = (Device) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.deviceId;
            }
            case 10: {
                Byte value = (Byte) obj;
                // Formats one byte as two lowercase hex digits; %02x treats a negative Byte as
                // unsigned, so -1 gives ff and 10 gives 0a. Case 11 is identical.
                return String.format("%02x", Arrays.copyOf(new Object[]{value}, 1));
            }
            case 11: {
                Byte value = (Byte) obj;
                return String.format("%02x", Arrays.copyOf(new Object[]{value}, 1));
            }
            case 12: {
                // Cases 12, 13, 14 and 18 repeat the configuration of case 0.
                JsonBuilder builder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$Json");
                builder.setIgnoreUnknownKeys(true);
                return UnitMarker.INSTANCE;
            }
            case 13: {
                JsonBuilder builder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$Json");
                builder.setIgnoreUnknownKeys(true);
                return UnitMarker.INSTANCE;
            }
            case 14: {
                JsonBuilder builder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$Json");
                builder.setIgnoreUnknownKeys(true);
                return UnitMarker.INSTANCE;
            }
            case 15:
                // Identity function that returns its argument unchanged, including null.
                return obj;
            case 16: {
                JsonBuilder builder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$Json");
                builder.setIgnoreUnknownKeys(true);
                // Lenient mode also accepts looser JSON, such as unquoted keys and strings, on top
                // of ignoring unknown keys.
                builder.setLenient(true);
                return UnitMarker.INSTANCE;
            }
            case 17: {
                CollectorScope collectorScope = (CollectorScope) obj;
                // Counts the set-valued preferences that survive pruning, so the counter can be
                // written afterwards.
                long j = 0;
                // Only Set-valued entries are examined; preferences of any other type are left
                // untouched.
                for (Object obj2 : collectorScope.asMap().entrySet()) {
                    if (((Map.Entry) obj2).getValue() instanceof Set) {
                        PreferenceKey flowSource = (PreferenceKey) ((Map.Entry) obj2).getKey();
                        Set set = (Set) ((Map.Entry) obj2).getValue();
                        // dayKey turns the current time into the day string that these sets are
                        // checked against.
                        String keyDate = RuleUtils.dayKey(System.currentTimeMillis());
                        // Each matching set is cut down to today's key alone and counted, and a
                        // set without it is removed, e.g. {yesterday, today} becomes {today} while
                        // {yesterday} is deleted.
                        if (set.contains(keyDate)) {
                            // keep only today's entry in the set
                            HashSet<String> today = new HashSet<>(1);
                            Objects.requireNonNull(keyDate);
                            if (!today.add(keyDate)) {
                                throw new IllegalArgumentException("duplicate element: " + keyDate);
                            }
                            // Stores a read-only one-element set.
                            collectorScope.set(flowSource, Collections.unmodifiableSet(today));
                            j++;
                        } else {
                            collectorScope.remove(flowSource);
                        }
                    }
                }
                PreferenceKey globalCounterKey = RuleUtils.counterKey;
                // The global counter ends up holding the number of surviving sets, or is removed
                // when none survive, e.g. two sets containing today leave it at 2.
                if (j == 0) {
                    collectorScope.remove(globalCounterKey);
                } else {
                    collectorScope.set(globalCounterKey, Long.valueOf(j));
                }
                // Unlike the configuring branches, this one returns null rather than UnitMarker.
                return null;
            }
            case 18: {
                JsonBuilder builder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$Json");
                builder.setIgnoreUnknownKeys(true);
                return UnitMarker.INSTANCE;
            }
            case 19: {
                // Describes a JSON element as five named alternatives, each registered with no
                // annotations and not optional.
                ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                builder.element("JsonPrimitive", new LazySerialDescriptor(new DescriptorSupplier(28)), EmptyList.INSTANCE, false);
                builder.element("JsonNull", new LazySerialDescriptor(new DescriptorSupplier(29)), EmptyList.INSTANCE, false);
                builder.element("JsonLiteral", new LazySerialDescriptor(new ProviderFactory(0)), EmptyList.INSTANCE, false);
                builder.element("JsonObject", new LazySerialDescriptor(new ProviderFactory(1)), EmptyList.INSTANCE, false);
                builder.element("JsonArray", new LazySerialDescriptor(new ProviderFactory(2)), EmptyList.INSTANCE, false);
                return UnitMarker.INSTANCE;
            }
            case 20: {
                // Renders one JSON object entry as an escaped quoted key, a colon and the value's
                // string form, e.g. key a with value 1 gives "a":1.
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String key = (String) entry.getKey();
                JsonElement entryValue = (JsonElement) entry.getValue();
                StringBuilder builder = new StringBuilder();
                StringOpsKt.printQuoted(builder, key);
                builder.append(':');
                builder.append(entryValue);
                return builder.toString();
            }
            case 21: {
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Returns the direct cause, which is null at the end of a chain, so repeated calls
                // walk the cause chain.
                return it.getCause();
            }
            case 22: {
                Throwable it = (Throwable) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Yields the fully qualified class name of the throwable.
                return it.getClass().getName();
            }
            case 23: {
                JsonBuilder builder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$Json");
                builder.setIgnoreUnknownKeys(true);
                // encodeDefaults writes properties even when they equal their default values.
                builder.setEncodeDefaults(true);
                return UnitMarker.INSTANCE;
            }
            case 24: {
                CreationExtras initialize = (CreationExtras) obj;
                Intrinsics.checkNotNullParameter(initialize, "$this$initializer");
                // Cases 24 and 25 both build a saved-state handle from the creation extras but
                // wrap it in different holders; only case 24 null-checks the extras.
                return new DelegateHolder(ScopeAccessor.createSavedStateHandle(initialize));
            }
            case 25: {
                CreationExtras initialize = (CreationExtras) obj;
                return new SavedStateAdapter(ScopeAccessor.createSavedStateHandle(initialize));
            }
            case 26: {
                Context it = (Context) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Unwraps one ContextWrapper level; any other Context gives null, which tells a
                // caller walking the chain to stop.
                return it instanceof ContextWrapper ? ((ContextWrapper) it).getBaseContext() : null;
            }
            case 27: {
                NavDestination destination = (NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                // Returns the parent only when this destination is that parent's start
                // destination, otherwise null; case 28 is identical.
                NavParent companion = destination.parent;
                if (companion == null || companion.startDestId != destination.id) {
                    companion = null;
                }
                return companion;
            }
            case 28: {
                NavDestination destination = (NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                NavParent companion = destination.parent;
                if (companion == null || companion.startDestId != destination.id) {
                    companion = null;
                }
                return companion;
            }
            default: {
                // Every selector outside 0 to 28 ends here and marks the navigation options
                // builder as pending.
                NavOptionsBuilder builder = (NavOptionsBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$navOptions");
                builder.pending = true;
                return UnitMarker.INSTANCE;
            }
        }
    }
}

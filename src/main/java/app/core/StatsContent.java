/*
 * Renders one of four statistics cards as a composable lambda; kind selects lifetime bytes, the
 * current session, today's totals, or this week's chart plus summary. Each call receives a
 * composer and an integer of change flags. When skipping is allowed and the flags say nothing
 * changed, it skips the whole group. Otherwise it emits a column node holding a title, a spacer
 * and the card's content. The last three kinds nest a second node with a spacedBy(12) policy
 * holding stat rows. Every startNode is closed by endGroup(true), so any edit must keep starts and
 * ends balanced.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.R;

public final class StatsContent implements Function2 {
    /**
     * 0 is lifetime, 1 is session, 2 is today; any other value, negative included, falls to the
     * weekly card.
     */
    public final int kind;
    /**
     * Read on every composition that is not skipped, so the card shows the values held at that
     * moment.
     */
    public final StatsData info;

    /**
     * The parameter order (info, kind) is the reverse of the field order; callers must pass the
     * data first.
     */
    public StatsContent(StatsData info, int kind) {
        this.kind = kind;
        this.info = info;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Every branch returns UnitMarker, whether it composes or skips.
        switch (this.kind) {
            case 0: {
                // The first argument must be the composer and the second a Number of change flags;
                // other types throw ClassCastException.
                CoroutineScope3 composer = (CoroutineScope3) first;

                // Compose only when the change flags require it or skipping is not allowed.
                if ((((Number) second).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ModifierFactory modifier = ModifierFactory.INSTANCE;
                    // The column stacks its children from the top and aligns them at the start
                    // edge.
                    LayoutPolicy columnPolicy = RowColumnKt.measurePolicy(Arrangements.Top, CompilerOps.Start, composer, 0);
                    // The key hash and local map are read before startNode, so they describe the
                    // position of the node about to be emitted.
                    int keyHash = composer.compoundKeyHash;
                    LocalValues locals = composer.currentCompositionLocalMap();
                    // The plain modifier is resolved against the composer here; the result is
                    // applied to the node after the measure policy and locals.
                    ContextChain materialized = Builders.materialize(composer, modifier);
                    LayoutNodes.Companion.getClass();
                    NodeFactory constructor = NodeOps.Constructor;
                    composer.startNode();
                    // The first composition creates the node with the shared constructor; later
                    // recompositions reuse the node already in the slot.
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ValueSetter setMeasurePolicy = NodeOps.SetMeasurePolicy;
                    // The measure policy and the composition locals are pushed on every
                    // non-skipped composition, so theme or density changes reach an existing node.
                    Updaters.set(composer, setMeasurePolicy, columnPolicy);
                    ValueSetter setDensity = NodeOps.SetDensity;
                    Updaters.set(composer, setDensity, locals);
                    NodeSetter setBlock = NodeOps.SetBlock;
                    // The key hash is written only when the node is new or its stored hash
                    // differs, which avoids a redundant write on each recomposition.
                    if (composer.inserting || !Intrinsics.areEqual(composer.currentHash(), keyHash)) {
                        MiscUtils.writeIntPair(keyHash, composer, keyHash, setBlock);
                    }
                    ValueSetter setModifier = NodeOps.SetModifier;
                    Updaters.set(composer, setModifier, materialized);
                    // The title comes from a resource, so it follows the current locale.
                    String title = Flows.stringResource(R.string.stats_lifetime, composer);
                    NullableValueMapper typographyLocal = TypographyLocals.LocalTypography;
                    TypeStyle titleStyle = ((TextStyles) composer.consume(typographyLocal)).titleStyle;
                    // The title takes its color from LocalColors and its style from the title
                    // style of LocalTypography; the zero and null arguments leave the other text
                    // options at their defaults.
                    TextComposables.Text(title, null, ((ThemeColors) composer.consume(ColorLocals.LocalColors)).textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
                    // Only this card puts an 8-unit gap under its title; the others use 12.
                    DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 8));
                    // The lifetime byte total is formatted once per composition; the exact text
                    // depends on StatWidgets.formatBytes.
                    String lifetime = StatWidgets.formatBytes(this.info.lifetime);
                    TypeStyle valueStyle = ((TextStyles) composer.consume(typographyLocal)).valueStyle;
                    // This value text uses TextColors.secondary and the value style, and reads no
                    // color from the theme local.
                    TextComposables.Text(lifetime, null, 0L, 0L, null, TextColors.secondary, 0L, null, null, 0L, 0, false, 0, 0, valueStyle, composer, 0, 0, 65502);
                    // Closes the column node opened by startNode above; this card has no nested
                    // node, so one close is enough.
                    composer.endGroup(true);
                } else {
                    // Nothing is emitted; the content already in this group is kept as it is.
                    composer.skipToGroupEnd();
                }
                return UnitMarker.INSTANCE;
            }

            // Session card: title, then a nested node with three stat rows covering session time,
            // bytes today and session count.
            case 1: {
                CoroutineScope3 composer = (CoroutineScope3) first;

                if ((((Number) second).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ModifierFactory modifier = ModifierFactory.INSTANCE;
                    LayoutPolicy columnPolicy = RowColumnKt.measurePolicy(Arrangements.Top, CompilerOps.Start, composer, 0);
                    int keyHash = composer.compoundKeyHash;
                    LocalValues locals = composer.currentCompositionLocalMap();
                    ContextChain materialized = Builders.materialize(composer, modifier);
                    LayoutNodes.Companion.getClass();
                    NodeFactory constructor = NodeOps.Constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ValueSetter setMeasurePolicy = NodeOps.SetMeasurePolicy;
                    Updaters.set(composer, setMeasurePolicy, columnPolicy);
                    ValueSetter setDensity = NodeOps.SetDensity;
                    Updaters.set(composer, setDensity, locals);
                    NodeSetter setBlock = NodeOps.SetBlock;
                    if (composer.inserting || !Intrinsics.areEqual(composer.currentHash(), keyHash)) {
                        MiscUtils.writeIntPair(keyHash, composer, keyHash, setBlock);
                    }
                    ValueSetter setModifier = NodeOps.SetModifier;
                    Updaters.set(composer, setModifier, materialized);
                    // The title and the first row label both use R.string.stats_session.
                    String title = Flows.stringResource(R.string.stats_session, composer);
                    TypeStyle titleStyle = ((TextStyles) composer.consume(TypographyLocals.LocalTypography)).titleStyle;
                    TextComposables.Text(title, null, ((ThemeColors) composer.consume(ColorLocals.LocalColors)).textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
                    DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 12));
                    // The nested node is given the full width of the column.
                    ContextChain fullWidth = androidx.compose.foundation.layout.c.b(modifier, 1.0f);
                    // Children of the nested node are spaced 12 apart and placed from the top.
                    VerticalArrangement rowPolicy = RowPolicies.spacedBy(new SpacedBy(12), CompilerOps.Top, composer, 6);
                    // A second key hash and local map are taken for the nested node, since its
                    // position differs from the column's.
                    int rowKeyHash = composer.compoundKeyHash;
                    LocalValues rowLocals = composer.currentCompositionLocalMap();
                    ContextChain rowModifier = Builders.materialize(composer, fullWidth);
                    // This node is opened inside the column, so it must be closed before the
                    // column's own endGroup.
                    composer.startNode();
                    if (composer.inserting) {
                        // The constructor fetched for the column is reused for the nested node.
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(composer, setMeasurePolicy, rowPolicy);
                    Updaters.set(composer, setDensity, rowLocals);
                    // The same write-only-if-changed rule as the column applies, using the nested
                    // node's own hash.
                    if (composer.inserting || !Intrinsics.areEqual(composer.currentHash(), rowKeyHash)) {
                        MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setBlock);
                    }
                    Updaters.set(composer, setModifier, rowModifier);
                    String sessionLabel = Flows.stringResource(R.string.stats_session, composer);
                    // The fixed-key group brackets the branch below, so composition positions stay
                    // stable whichever side of the condition runs.
                    composer.startGroup(457575977);
                    StatsData info = this.info;
                    // With an active session, the session time is formatted as a duration;
                    // otherwise the no-session string is shown.
                    String sessionValue = info.active ? StatWidgets.formatDuration(info.sessionTime) : Flows.stringResource(R.string.stats_no_session, composer);
                    // Closes the fixed-key group; it is not a node, so the flag passed is false.
                    composer.endGroup(false);
                    StatWidgets.statRow(sessionLabel, sessionValue, StatColors.defaults(), composer, 0);
                    // Uploaded plus downloaded bytes: for example 300 + 200 gives 500, which
                    // formatBytes then renders.
                    long totalToday = info.uploaded + info.downloaded;
                    StatWidgets.statRow(Flows.stringResource(R.string.stats_total_today, composer), StatWidgets.formatBytes(totalToday), StatColors.defaults(), composer, 0);
                    // The session count is shown as a plain decimal number, with no formatting.
                    StatWidgets.statRow(Flows.stringResource(R.string.stats_sessions_today, composer), String.valueOf(info.sessionCount), StatColors.defaults(), composer, 0);
                    // The first close ends the nested node and the second ends the column;
                    // swapping them would unbalance the tree.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitMarker.INSTANCE;
            }

            // Today card: title, then protected time, uploaded bytes and downloaded bytes as three
            // rows in a nested node.
            case 2: {
                CoroutineScope3 composer = (CoroutineScope3) first;

                if ((((Number) second).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ModifierFactory modifier = ModifierFactory.INSTANCE;
                    LayoutPolicy columnPolicy = RowColumnKt.measurePolicy(Arrangements.Top, CompilerOps.Start, composer, 0);
                    int keyHash = composer.compoundKeyHash;
                    LocalValues locals = composer.currentCompositionLocalMap();
                    ContextChain materialized = Builders.materialize(composer, modifier);
                    LayoutNodes.Companion.getClass();
                    NodeFactory constructor = NodeOps.Constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ValueSetter setMeasurePolicy = NodeOps.SetMeasurePolicy;
                    Updaters.set(composer, setMeasurePolicy, columnPolicy);
                    ValueSetter setDensity = NodeOps.SetDensity;
                    Updaters.set(composer, setDensity, locals);
                    NodeSetter setBlock = NodeOps.SetBlock;
                    if (composer.inserting || !Intrinsics.areEqual(composer.currentHash(), keyHash)) {
                        MiscUtils.writeIntPair(keyHash, composer, keyHash, setBlock);
                    }
                    ValueSetter setModifier = NodeOps.SetModifier;
                    Updaters.set(composer, setModifier, materialized);
                    // Apart from its title, this card's outer layout is the same as the session
                    // card's.
                    String title = Flows.stringResource(R.string.stats_today, composer);
                    TypeStyle titleStyle = ((TextStyles) composer.consume(TypographyLocals.LocalTypography)).titleStyle;
                    TextComposables.Text(title, null, ((ThemeColors) composer.consume(ColorLocals.LocalColors)).textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
                    DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 12));
                    ContextChain fullWidth = androidx.compose.foundation.layout.c.b(modifier, 1.0f);
                    VerticalArrangement rowPolicy = RowPolicies.spacedBy(new SpacedBy(12), CompilerOps.Top, composer, 6);
                    int rowKeyHash = composer.compoundKeyHash;
                    LocalValues rowLocals = composer.currentCompositionLocalMap();
                    ContextChain rowModifier = Builders.materialize(composer, fullWidth);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(composer, setMeasurePolicy, rowPolicy);
                    Updaters.set(composer, setDensity, rowLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.currentHash(), rowKeyHash)) {
                        MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setBlock);
                    }
                    Updaters.set(composer, setModifier, rowModifier);
                    String protectedLabel = Flows.stringResource(R.string.stats_protected_time, composer);
                    StatsData info = this.info;
                    // Protected time goes through the duration formatter, while the two byte
                    // fields go through the byte formatter.
                    StatWidgets.statRow(protectedLabel, StatWidgets.formatDuration(info.protectedTime), StatColors.defaults(), composer, 0);
                    StatWidgets.statRow(Flows.stringResource(R.string.stats_uploaded, composer), StatWidgets.formatBytes(info.uploaded), StatColors.defaults(), composer, 0);
                    StatWidgets.statRow(Flows.stringResource(R.string.stats_downloaded, composer), StatWidgets.formatBytes(info.downloaded), StatColors.defaults(), composer, 0);
                    // The nested node closes first, then the column.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitMarker.INSTANCE;
            }

            // Weekly card: title, a bar chart and a legend, then a nested node with the active-day
            // and weekly-total rows.
            default: {
                CoroutineScope3 composer = (CoroutineScope3) first;

                if ((((Number) second).intValue() & 3) != 2 || !composer.isSkipping()) {
                    ModifierFactory modifier = ModifierFactory.INSTANCE;
                    LayoutPolicy columnPolicy = RowColumnKt.measurePolicy(Arrangements.Top, CompilerOps.Start, composer, 0);
                    int keyHash = composer.compoundKeyHash;
                    LocalValues locals = composer.currentCompositionLocalMap();
                    ContextChain materialized = Builders.materialize(composer, modifier);
                    LayoutNodes.Companion.getClass();
                    NodeFactory constructor = NodeOps.Constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ValueSetter setMeasurePolicy = NodeOps.SetMeasurePolicy;
                    Updaters.set(composer, setMeasurePolicy, columnPolicy);
                    ValueSetter setDensity = NodeOps.SetDensity;
                    Updaters.set(composer, setDensity, locals);
                    NodeSetter setBlock = NodeOps.SetBlock;
                    if (composer.inserting || !Intrinsics.areEqual(composer.currentHash(), keyHash)) {
                        MiscUtils.writeIntPair(keyHash, composer, keyHash, setBlock);
                    }
                    ValueSetter setModifier = NodeOps.SetModifier;
                    Updaters.set(composer, setModifier, materialized);
                    String title = Flows.stringResource(R.string.stats_this_week, composer);
                    TypeStyle titleStyle = ((TextStyles) composer.consume(TypographyLocals.LocalTypography)).titleStyle;
                    TextComposables.Text(title, null, ((ThemeColors) composer.consume(ColorLocals.LocalColors)).textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
                    DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 12));
                    StatsData statsData = this.info;
                    // The bars receive the weekly bar data, and a modifier built from the plain
                    // one through the c helpers, using 1.0f and 80.
                    StatWidgets.bars(statsData.weeklyBars, androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.c.b(modifier, 1.0f), 80), composer, 48);
                    DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 12));
                    // The legend follows the chart, with 12-unit gaps before and after it.
                    StatWidgets.legend(statsData.weeklyLegend, composer, 0);
                    DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.c.c(modifier, 12));
                    ContextChain fullWidth = androidx.compose.foundation.layout.c.b(modifier, 1.0f);
                    VerticalArrangement rowPolicy = RowPolicies.spacedBy(new SpacedBy(12), CompilerOps.Top, composer, 6);
                    int rowKeyHash = composer.compoundKeyHash;
                    LocalValues rowLocals = composer.currentCompositionLocalMap();
                    ContextChain rowModifier = Builders.materialize(composer, fullWidth);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(composer, setMeasurePolicy, rowPolicy);
                    Updaters.set(composer, setDensity, rowLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.currentHash(), rowKeyHash)) {
                        MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setBlock);
                    }
                    Updaters.set(composer, setModifier, rowModifier);
                    String activeDaysLabel = Flows.stringResource(R.string.stats_active_days, composer);
                    // The builder helper receives the active-day count and the suffix " / 7".
                    StatWidgets.statRow(activeDaysLabel, MiscUtils.appendIntAndString(new StringBuilder(), statsData.activeDays, " / 7"), StatColors.defaults(), composer, 0);
                    // The total row reuses the card's title string as its label and shows the
                    // weekly byte total.
                    StatWidgets.statRow(Flows.stringResource(R.string.stats_this_week, composer), StatWidgets.formatBytes(statsData.weekTotal), StatColors.defaults(), composer, 0);
                    // These two closes end the nested node and then the column; the chart and
                    // legend belong to the column, not to the nested node.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitMarker.INSTANCE;
            }
        }
    }
}

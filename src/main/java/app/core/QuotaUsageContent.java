/*
 * Composable content for a quota usage card, called as a two-argument function of composer and
 * change flags. An outer layout node with 8-unit spacing holds an inner full-width node with the
 * title and the used-of-limit text, then a linear progress bar, then an error label, a warning
 * label or nothing, depending on exceeded and warning. Each layout node is emitted in the same
 * order: start a reusable node, create or reuse it, set the measure policy, composition locals,
 * key hash and modifier, then end it.
 */
package app.core;

import com.jalsavik.aegissole.R;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class QuotaUsageContent implements Function2 {
    public final float progress;
    public final long usageBytes;
    public final boolean exceeded;
    public final boolean warning;
    public final String used;
    public final String limit;

    public QuotaUsageContent(float progress, long usageBytes, boolean exceeded, boolean warning, String used, String limit) {
        this.progress = progress;
        this.usageBytes = usageBytes;
        this.exceeded = exceeded;
        this.warning = warning;
        this.used = used;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope3 composer = (CoroutineScope3) obj;
        // When the low two flag bits equal 2 and the composer allows skipping, the whole group is
        // skipped and the earlier output stays.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Spacing serverSelector = Arrangements.top;
            SpacedArrangement spacedArrangement = new SpacedArrangement(8);
            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            // The outer node's measure policy is built from the 8-unit spaced arrangement and
            // start alignment.
            AlignmentPolicy rowAlignment = RowPolicy.measurePolicy(spacedArrangement, CompilerOps.start, composer, 6);
            // The key hash and current locals are read before the node starts, so they belong to
            // this call site.
            int compositeHash = composer.compoundKeyHash;
            CompositionScope compositionScope = composer.currentLocals();
            ContextChain modifier = Builders.materialize(composer, modifierFactory);
            ComposeNodes.companion.getClass();
            NodeFactory nodeFactory = NodeOps.nodeConstructor;
            composer.startReusableNode();
            // On first insertion a node is created from the factory; on recomposition the existing
            // node is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeOperation setAlignment = NodeOps.setMeasurePolicy;
            NodeUpdates.set(composer, setAlignment, rowAlignment);
            NodeOperation setDensity = NodeOps.setLocalMap;
            NodeUpdates.set(composer, setDensity, compositionScope);
            NodeFactoryMethod factory = NodeOps.setKeyHash;
            // The key hash is written only while inserting or when the remembered value differs,
            // which avoids a redundant write on each recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), compositeHash)) {
                MiscUtils.writeIntPair(compositeHash, composer, compositeHash, factory);
            }
            NodeOperation setModifier = NodeOps.setModifier;
            NodeUpdates.set(composer, setModifier, modifier);
            // The inner node fills the full width (fraction 1.0) and spaces its children apart,
            // with vertical centring.
            ContextChain fillModifier = androidx.compose.foundation.layout.c.b(modifierFactory, 1.0F);
            VerticalAlignment verticalAlignment = CompilerOps.centerVertically;
            LayoutPolicy columnMeasure = ColumnPolicy.measurePolicy(Arrangements.spaceBetween, verticalAlignment, composer, 54);
            int hash2 = composer.compoundKeyHash;
            CompositionScope compositionScope2 = composer.currentLocals();
            ContextChain modifier2 = Builders.materialize(composer, fillModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(composer, setAlignment, columnMeasure);
            NodeUpdates.set(composer, setDensity, compositionScope2);
            // Same conditional key-hash write as for the outer node.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), hash2)) {
                MiscUtils.writeIntPair(hash2, composer, hash2, factory);
            }
            NodeUpdates.set(composer, setModifier, modifier2);
            String titleText = Flows.stringResource(R.string.sub_quota_title, composer);
            NullableValueMapper localTypography = LocalTypography.INSTANCE;
            TextStyleSpec titleStyle = ((TextStyles) composer.consume(localTypography)).title;
            NullableValueMapper localContentStyle = LocalContentStyle.INSTANCE;
            TextComposable2.text(titleText, null, ((TextStyleHolder) composer.consume(localContentStyle)).textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
            // The usage string takes used and limit as its two format arguments, in that order.
            String usageText = Flows.formatStringResource(R.string.sub_quota_usage, new Object[]{this.used, limit}, composer);
            TextStyleSpec usageStyle = ((TextStyles) composer.consume(localTypography)).body;
            TextComposable2.text(usageText, null, ((TextStyleHolder) composer.consume(localContentStyle)).secondaryTextColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, usageStyle, composer, 0, 0, 65530);
            // Closes the inner node, so the progress bar and the labels below are children of the
            // outer node only.
            composer.end(true);
            // The remembered progress holder sits in its own replace group, so its slot stays in
            // the same place across recompositions.
            composer.startReplaceGroup(2052268278);
            float progressValue = this.progress;
            boolean changed2 = composer.changed(progressValue);
            Object clockValue = composer.rememberedValue();
            // A new ProgressLambda is made only when progress has changed or nothing is remembered
            // yet. Otherwise the stored one is reused, so the indicator gets the same object while
            // progress is unchanged.
            if (changed2 || clockValue == ComposeInternals.EMPTY) {
                clockValue = new ProgressLambda(0, progressValue);
                composer.updateRememberedValue(clockValue);
            }
            Clock3 clock = (Clock3) clockValue;
            composer.end(false);
            // The progress bar fills the full width, then a second layout helper is applied with
            // 6.
            ContextChain progressModifier = androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.c.b(modifierFactory, 1.0F), 6);
            long progressColor = ((TextStyleHolder) composer.consume(localContentStyle)).trackColor;
            ProgressIndicators.linear(clock, progressModifier, this.usageBytes, progressColor, 0, 0.0f, null, composer, 48, 112);
            // exceeded takes precedence over warning, so both set shows only the error label. Each
            // branch opens its own keyed replace group, and the empty third group keeps the group
            // structure the same when no label shows.
            if (exceeded) {
                composer.startReplaceGroup(-803909232);
                String exceededText = Flows.stringResource(R.string.sub_quota_exceeded, composer);
                TextStyleSpec exceededStyle = ((TextStyles) composer.consume(localTypography)).label;
                TextComposable2.text(exceededText, null, Sizes.errorColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, exceededStyle, composer, 384, 0, 65530);
                composer.end(false);
            } else if (warning) {
                composer.startReplaceGroup(-803682932);
                String warningText = Flows.stringResource(R.string.sub_quota_warning, composer);
                TextStyleSpec warningStyle = ((TextStyles) composer.consume(localTypography)).label;
                TextComposable2.text(warningText, null, Sizes.warningColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, warningStyle, composer, 384, 0, 65530);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-803473000);
                composer.end(false);
            }
            // Closes the outer node opened at the start.
            composer.end(true);
        }
        // Returns the Unit marker, since Function2 must produce a result.
        return UnitMarker.INSTANCE;
    }
}

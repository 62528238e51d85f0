/*
 * Compose content lambda for one paywall plan card. It lays out an outer column holding a title
 * row, the card and Alipay prices chosen by yearly, and a nested column of feature rows that
 * depends on plan. Each layout node is opened with startReusableNode, then created or reused, and
 * given its measure policy, locals, key hash and modifier. It is closed by a matching end(true),
 * so every start must stay paired with an end in the same order.
 */
package app.core;

import com.jalsavik.aegissole.R;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Content of a paywall plan card: plan title, card and Alipay prices, and the plan's feature list.
 */
public final class PaywallCardContent implements Function2 {
	public final boolean yearly;
	public final Tier plan;

	public PaywallCardContent(boolean yearly, Tier plan) {
		this.yearly = yearly;
		this.plan = plan;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		CoroutineScope3 composer;
		composer = (CoroutineScope3) composerArg;
		// When the low two bits of the changed flags equal 2 and the composer allows skipping, the
		// whole body is skipped and the previously emitted card is kept.
		if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			String cardPrice;
			String alipayPrice;
			ModifierFactory modifier = ModifierFactory.INSTANCE;
			// The outer column's modifier is built from the base modifier with 20, and its
			// children are spaced 10 apart and aligned to the start.
			ContextChain paddedModifier = androidx.compose.foundation.layout.b.g(modifier, 20);
			SpacedArrangement spacing = new SpacedArrangement(10);
			HorizontalAlignment startAlignment = Alignments.START;
			ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(spacing, startAlignment, composer, 6);
			int columnKeyHash = composer.compoundKeyHash;
			LocalMap columnLocals = composer.currentLocalMap();
			ContextChain columnModifier = Channels.materialize(composer, paddedModifier);
			NodeFactory nodeFactory = UiNodeOps.CONSTRUCTOR;
			composer.startReusableNode();
			// On first composition a new node is created from the factory; on recomposition the
			// existing node at this position is reused.
			if (composer.inserting) {
				composer.createNode(nodeFactory);
			} else {
				composer.useNode();
			}
			NodeSetter setMeasurePolicy = UiNodeOps.SET_MEASURE_POLICY;
			DelayKt.applySetter(composer, setMeasurePolicy, columnPolicy);
			NodeSetter setLocalMap = UiNodeOps.SET_LOCAL_MAP;
			DelayKt.applySetter(composer, setLocalMap, columnLocals);
			KeyHashSetter setKeyHash = UiNodeOps.SET_KEY_HASH;
			// The key hash is written only when the node is new or the remembered value differs
			// from the current hash, so an unchanged hash is not rewritten on each recomposition.
			if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
				MiscUtils.writeIntPair(columnKeyHash, composer, columnKeyHash, setKeyHash);
			}
			NodeSetter setModifier = UiNodeOps.SET_MODIFIER;
			DelayKt.applySetter(composer, setModifier, columnModifier);
			VerticalAlignment centerAlignment = Alignments.CENTER_VERTICALLY;
			// The title row centres its children vertically and arranges them from the start.
			RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.START, centerAlignment, composer, 48);
			int rowKeyHash = composer.compoundKeyHash;
			LocalMap rowLocals = composer.currentLocalMap();
			ContextChain rowModifier = Channels.materialize(composer, modifier);
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(nodeFactory);
			} else {
				composer.useNode();
			}
			DelayKt.applySetter(composer, setMeasurePolicy, rowPolicy);
			DelayKt.applySetter(composer, setLocalMap, rowLocals);
			if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
				MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setKeyHash);
			}
			DelayKt.applySetter(composer, setModifier, rowModifier);
			// The plan's title resource is shown in the titleStyle of the type scale read from
			// LOCAL_TYPE_SCALE.
			String title = Flows.stringResource(plan.titleRes, composer);
			ProvidedLocal typeScaleLocal = TypographyLocals.LOCAL_TYPE_SCALE;
			TextViews.text(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					((TypeScale) composer.consume(typeScaleLocal)).titleStyle, composer, 0, 0, 65534);
			CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.m(modifier, 12));
			// The badge sits in its own replace group, so switching between Pro and other plans
			// changes only this group and the slots after it keep their positions.
			composer.startReplaceGroup(-2019500725);
			if (plan == Tier.Pro) {
				PaywallWidgets.proBadge(0, composer);
			}
			// end(false) closes the badge group and end(true) closes the row node, in the reverse
			// of their start order.
			composer.end(false);
			composer.end(true);
			// Each branch uses its own group key, so the yearly and monthly price calls never
			// share slots; yearly formats cardYearlyPrice into the yearly string, otherwise
			// cardMonthlyPrice goes into the monthly one.
			if (yearly) {
				composer.startReplaceGroup(1746254148);
				cardPrice = Flows.formatStringResource(R.string.paywall_card_yearly_price, new Object[]{plan.cardYearlyPrice}, composer);
				composer.end(false);
			} else {
				composer.startReplaceGroup(1746357378);
				cardPrice = Flows.formatStringResource(R.string.paywall_card_monthly_price, new Object[]{plan.cardMonthlyPrice}, composer);
				composer.end(false);
			}
			// The Alipay price follows the same yearly or monthly choice with the plan's Alipay
			// prices and its own group keys.
			if (yearly) {
				composer.startReplaceGroup(1746501218);
				alipayPrice = Flows.formatStringResource(R.string.paywall_alipay_yearly_price, new Object[]{plan.alipayYearlyPrice}, composer);
				composer.end(false);
			} else {
				composer.startReplaceGroup(1746606432);
				alipayPrice = Flows.formatStringResource(R.string.paywall_alipay_monthly_price, new Object[]{plan.alipayMonthlyPrice}, composer);
				composer.end(false);
			}
			TextSpec priceStyle = ((TypeScale) composer.consume(typeScaleLocal)).priceStyle;
			// The card price is drawn emphasized in priceStyle.
			TextViews.text(cardPrice, null, 0L, 0L, FontWeights.EMPHASIZED, null, 0L, null, null, 0L, 0, false, 0, 0,
					priceStyle, composer, 196608, 0, 65502);
			TextSpec captionStyle = ((TypeScale) composer.consume(typeScaleLocal)).captionStyle;
			// The Alipay price uses the palette's mutedText colour and captionStyle, so it reads
			// as secondary to the card price.
			TextViews.text(alipayPrice, null, ((Palette) composer.consume(ColorLocals.LOCAL_PALETTE)).mutedText, 0L, null,
					null, 0L, null, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530);
			// The feature list is a nested column whose rows are spaced 6 apart, tighter than the
			// outer column's 10.
			ColumnMeasurePolicy featurePolicy = ColumnLayouts.columnMeasurePolicy(new SpacedArrangement(6), startAlignment, composer, 6);
			int featureKeyHash = composer.compoundKeyHash;
			LocalMap featureLocals = composer.currentLocalMap();
			ContextChain featureModifier = Channels.materialize(composer, modifier);
			composer.startReusableNode();
			if (composer.inserting) {
				composer.createNode(nodeFactory);
			} else {
				composer.useNode();
			}
			DelayKt.applySetter(composer, setMeasurePolicy, featurePolicy);
			DelayKt.applySetter(composer, setLocalMap, featureLocals);
			if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), featureKeyHash)) {
				MiscUtils.writeIntPair(featureKeyHash, composer, featureKeyHash, setKeyHash);
			}
			DelayKt.applySetter(composer, setModifier, featureModifier);
			// The plan's deviceCount is the single format argument of the devices feature string.
			Object[] deviceArgs = new Object[1];
			deviceArgs[0] = plan.deviceCount;
			PaywallWidgets.featureRow(Flows.formatStringResource(R.string.paywall_feature_devices, deviceArgs, composer), composer, 0);
			// The plan-specific feature comes from featureRes; the global and adblock rows below
			// are shown for every plan.
			PaywallWidgets.featureRow(Flows.stringResource(plan.featureRes, composer), composer, 0);
			PaywallWidgets.featureRow(Flows.stringResource(R.string.paywall_feature_global, composer), composer, 0);
			PaywallWidgets.featureRow(Flows.stringResource(R.string.paywall_feature_adblock, composer), composer, 0);
			// The Platinum-only residential row is wrapped in a replace group, so adding or
			// removing it leaves the surrounding slots aligned.
			composer.startReplaceGroup(-2019457150);
			if (plan == Tier.Platinum) {
				PaywallWidgets.featureRow(Flows.stringResource(R.string.paywall_feature_residential, composer), composer, 0);
			}
			composer.end(false);
			// The first end(true) closes the feature column and the second closes the outer
			// column, which balances the two remaining startReusableNode calls.
			composer.end(true);
			composer.end(true);
		}
		return UnitMarker.INSTANCE;
	}
}

/*
 * Composable content for a connect toggle, emitted by driving the composer directly: a row holds a
 * label, a weight-1 spacer and a track box with a round knob inside. The label text, the track
 * colour and the knob's side all come from the two flags fixed at construction. Each layout node
 * is opened with startReusableNode, created on first insertion or reused afterwards, given its
 * measure policy, locals, key hash and modifier, and closed with endGroup(true) in reverse order
 * of opening.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import com.jalsavik.aegissole.R;

public final class ConnectButtonContent implements Function2 {
    public final boolean connecting;
    public final boolean connected;

    public ConnectButtonContent(boolean connecting, boolean connected) {
        this.connecting = connecting;
        this.connected = connected;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope3 composer = (CoroutineScope3) p1;
        int changed = ((Number) p2).intValue();
        // When the low two bits of changed equal 2 and the composer allows skipping, the whole
        // body is skipped and the nodes emitted earlier stay as they are.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return UnitMarker.INSTANCE;
        }
        ModifierFactory mod = ModifierFactory.INSTANCE;
        FillElement fillFeature = androidx.compose.foundation.layout.c.c;
        // The same 16 is used as the row modifier argument and as the spacing between the row's
        // children.
        float f = 16;
        ContextChain pad = androidx.compose.foundation.layout.b.i(fillFeature, f, 0.0F, 2);
        HorizontalAlignment startAlignment = Arrangements.start;
        RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(new SpacedArrangement(f), CompilerOps.centerVertically, composer, 54);
        int keyHash = composer.compoundKeyHash;
        CompositionScope localMap = composer.currentLocalMap();
        ContextChain feature = Builders.resolveModifier(composer, pad);
        ComposeNodes.companion.getClass();
        NodeFactory nodeFactory = NodeOps.factory;
        composer.startReusableNode();
        // On first composition the row node is created with the shared factory; on recomposition
        // the existing node is taken up instead.
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        NodeUpdates.set(composer, NodeOps.setMeasurePolicy, rowPolicy);
        NodeUpdates.set(composer, NodeOps.setLocalMap, localMap);
        NodeFactoryMethod composeMethod = NodeOps.setKeyHash;
        // The compound key hash is written only on insertion or when it differs from the
        // remembered value, so an unchanged hash causes no node update.
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
            MiscUtils.writeIntPair(keyHash, composer, keyHash, composeMethod);
        }
        NodeUpdates.set(composer, NodeOps.setModifier, feature);
        boolean isConnecting = this.connecting;
        boolean isConnected = this.connected;
        // Connecting takes priority over connected: connecting shows state_connecting, otherwise
        // connected shows action_disconnect and anything else shows action_connect.
        String labelText = Flows.resolveString(isConnecting ? R.string.state_connecting : (isConnected ? R.string.action_disconnect : R.string.action_connect), composer);
        TextAppearance style = TextAppearance.copyWith(((TypeScale) composer.consume(LocalTypography.local)).bodyStyle, 0L, TextUnits.sp(16), null, null, 0L, 0L, null, 16777213);
        TextComposable2
                .text(labelText, null, 0L, 0L, FontWeights.semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 196608, 0, 65502);
        if (!(1.0F > 0.0)) {
            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
        }
        // A weight of 1 with fill true lets this empty box take all the row width left after the
        // label and the track.
        DispatcherProvider2.showPlainContainer(composer, new LayoutWeightElement(1.0F, true));
        ContextChain fillWidth = androidx.compose.foundation.layout.c
                .c(androidx.compose.foundation.layout.c.m(mod, 68), 36);
        long trackColor;
        // Each colour branch sits in its own replace group with its own key, so the composer
        // treats the two branches as distinct groups when connected flips.
        if (isConnected) {
            composer.startReplaceGroup(-1596808298);
            trackColor = ((TextStyleHolder) composer.consume(LocalContentStyle.local)).accent;
            composer.endGroup(false);
        } else {
            composer.startReplaceGroup(-1596704944);
            trackColor = ((TextStyleHolder) composer.consume(LocalContentStyle.local)).muted;
            composer.endGroup(false);
        }
        ContextChain ability = androidx.compose.foundation.a_2.b(fillWidth, trackColor, Shapes.rounded(999));
        ContextChain clipShape = androidx.compose.foundation.layout.b.g(ability, 2);
        LayoutPolicy mBox = Boxes.measurePolicy(CompilerOps.center, false);
        int boxKeyHash = composer.compoundKeyHash;
        CompositionScope boxLocalMap = composer.currentLocalMap();
        ContextChain cdrChain = Builders.resolveModifier(composer, clipShape);
        // Same open, create-or-reuse and update sequence as the row, now for the track box, which
        // centres its content.
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        NodeUpdates.set(composer, NodeOps.setMeasurePolicy, mBox);
        NodeUpdates.set(composer, NodeOps.setLocalMap, boxLocalMap);
        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
            MiscUtils.writeIntPair(boxKeyHash, composer, boxKeyHash, composeMethod);
        }
        NodeUpdates.set(composer, NodeOps.setModifier, cdrChain);
        // the knob sits at the end while connected and at the start otherwise
        Boxes
                .box(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.a_2.a.a(androidx.compose.foundation.layout.c.i(mod, 32), isConnected ? CompilerOps.centerEnd : CompilerOps.centerStart), ((TextStyleHolder) composer.consume(LocalContentStyle.local)).onAccent, Shapes.circle), composer, 0);
        // The first endGroup closes the track box and the second closes the row; dropping or
        // reordering either would leave the composer's node nesting unbalanced.
        composer.endGroup(true);
        composer.endGroup(true);
        return UnitMarker.INSTANCE;
    }
}

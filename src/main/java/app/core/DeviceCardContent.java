/*
 * Renders a device card as the body of a composable lambda. It emits one layout node with
 * container semantics and a top-start box measure policy. Inside that node it draws an overlay and
 * then the card body. The card counts as visible unless the state's anchored value is exactly
 * Hidden, and that flag drives the overlay. All card parameters are captured at construction and
 * passed unchanged to the body on every invocation.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.core.J9;
import app.core.M80;
import app.core.Ry;

public final class DeviceCardContent extends ComposeLambdaBase implements Function2 {
    public final Clock3 tintSource;
    public final long id;
    public final Function1 shape;
    public final ModifierFactory onClick;
    public final float contentColor;
    public final Ry colors;
    public final TimedFactory palette;
    public final float spring;
    public final SpringConfig dismissSpec;
    public final long cornerRadius;
    public final long elevationRest;
    public final J9 modifier;
    public final SpringConfig animation;
    public final Identity onLongClick;
    public final DeviceCardState state;

    public DeviceCardContent(long id, Clock3 tintSource, DeviceCardState state, J9 modifier, Ry colors, Function1 shape, ModifierFactory onClick, float contentColor, TimedFactory palette, long cornerRadius, long elevationRest, float spring, SpringConfig dismissSpec, Identity onLongClick, SpringConfig animation) {
        super(2);
        this.id = id;
        this.tintSource = tintSource;
        this.state = state;
        this.modifier = modifier;
        this.colors = colors;
        this.shape = shape;
        this.onClick = onClick;
        this.contentColor = contentColor;
        this.palette = palette;
        this.cornerRadius = cornerRadius;
        this.elevationRest = elevationRest;
        this.spring = spring;
        this.dismissSpec = dismissSpec;
        this.onLongClick = onLongClick;
        this.animation = animation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope3 composer = (CoroutineScope3) obj;
        // Work is skipped only when the low two bits of the changed flags equal 2 and the composer
        // reports that it may skip. In every other case the node is emitted again.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            ContextChain boxModifier = SemanticsModifiers.semantics(ModifierExt.fromElement(androidx.compose.foundation.layout.c.c), false, SemanticsKeys.CONTAINER);
            M80 measurePolicy = BoxPolicies.measurePolicy(Alignments.TOP_START, false);
            int keyHash = composer.compoundKeyHash;
            LocalValueMap localMap = composer.currentLocalMap();
            ContextChain materialized = Channels.materialize(composer, boxModifier);
            NodeFactory nodeFactory = ComposeRuntime.nodeConstructor;
            // Opens a reusable node group. While inserting, a new node is built from the factory;
            // otherwise the existing node is reused. The group is closed by composer.end(true) at
            // the bottom, so the two calls must stay paired.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, ComposeRuntime.setMeasurePolicy, measurePolicy);
            NodeUpdater.set(composer, ComposeRuntime.setLocalMap, localMap);
            KeyHashSetter keyHashSetter = ComposeRuntime.setKeyHash;
            // The compound key hash is written only on insertion or when it differs from the
            // remembered value, which avoids rewriting an unchanged hash on recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, keyHashSetter);
            }
            NodeUpdater.set(composer, ComposeRuntime.setModifier, materialized);
            DeviceCardState state = this.state;
            // Any anchored value other than Hidden counts as visible, including values that are
            // still animating.
            boolean visible = (DeviceCardValue) state.anchoredState.currentValue.getValue() != DeviceCardValue.Hidden;
            long id = this.id;
            Clock3 tintSource = this.tintSource;
            DeviceCardParts.overlay(id, tintSource, visible, composer, 0);
            // The body gets the same tintSource as the overlay, so both read from one source.
            DeviceCardParts.cardBody(this.modifier, this.colors, tintSource, this.shape, this.onClick, state, this.contentColor, this.palette, this.cornerRadius, this.elevationRest, this.spring, this.dismissSpec, this.onLongClick, this.animation, composer, 70);
            composer.end(true);
        } else {
            // On the skip path nothing is emitted and the composer jumps past the whole group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

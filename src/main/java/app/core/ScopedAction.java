/*
 * One-argument callback whose behaviour is picked by kind, with target holding the object each
 * kind works on and apply receiving the per-call argument. The kinds forward update events, filter
 * values, and consume scroll or offset deltas against clamped positions. Others react to
 * focused-child moves, fill graphics-layer properties, set semantics, record state reads under a
 * lock, fail a waiter and apply transforms. Most kinds return Unit, while the filter, list,
 * sampling, duration and delta kinds return a computed value.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.draw.ShadowGraphicsLayerElement;

import java.util.List;

public final class ScopedAction extends Lambda implements SuspendFunction1 {
    public final int kind;
    public final Object target;
    /**
     * Arity 1 is passed to Lambda; kinds 0 to 15 each select a case, and any other value selects
     * the offset-limiting default.
     */
    public ScopedAction(int n2, Object object) {
        super(1);
        this.kind = n2;
        this.target = object;
    }

    @Override
    public final Object apply(Object object) {
        int n = 0;
        boolean bl = true;
        switch (this.kind) {
            case 0: {
                UpdateEvent event = (UpdateEvent) object;
                ((UpdateTarget) this.target).accept(event);
                return Unit.INSTANCE;
            }
            case 1: {
                // A gate without a filter accepts every value by returning true.
                ValueFilter filter = ((ValueGate) this.target).filter;
                return filter != null ? filter.test(object) : bl;
            }
            case 2: {
                float delta = ((Number) object).floatValue();
                ScrollPosition position = (ScrollPosition) this.target;
                // Example, unclamped: value 10, delta 2.4 and accumulator 0.3 give absolute 12.7
                // and consumed 2.7, so value moves by 3 to 13 and the accumulator becomes -0.3.
                // Clamped: value 10, max 20, delta 12.5 and accumulator 0.3 give absolute 22.8 and
                // clamped 20, so consumed is 10, value becomes 20 and the accumulator becomes 0.
                float absolute = position.value.getIntValue() + delta + position.accumulator;
                float clamped = RangesKt.coerceIn(absolute, 0.0f, position.maxValue.getIntValue());
                int unchanged = absolute == clamped ? 1 : n;
                IntState value = position.value;
                float consumed = clamped - value.getIntValue();
                int rounded = Math.round(consumed);
                value.setIntValue(value.getIntValue() + rounded);
                // Carrying the rounding remainder forward lets small deltas add up across calls
                // instead of each one rounding to zero.
                position.accumulator = consumed - rounded;
                // Reports what was consumed when clamped, otherwise the whole delta.
                return unchanged == 0 ? consumed : delta;
            }
            case 3: {
                Coordinates coordinates = (Coordinates) object;
                ViewportScroller scroller = ((FocusedBoundsObserver) this.target).scroller;
                scroller.focusedChild = coordinates;
                if (scroller.trackFocusedChild) {
                    FocusRect bounds = scroller.focusedChildBounds();
                    // A scroll is launched only when the child has bounds and isMaxVisible rejects
                    // them for the current viewport size.
                    if (bounds != null && !scroller.isMaxVisible(bounds, scroller.viewportSize)) {
                        scroller.scrollPending = true;
                        scroller.launchScroll();
                    }
                }
                // Tracking is cleared whether or not a scroll was launched, so only the first
                // focused-child change after tracking is enabled can start one.
                scroller.trackFocusedChild = false;
                return Unit.INSTANCE;
            }
            case 4: {
                long packedValue = ((DurationUtils) object).packedValue;
                Listener listener = (Listener) this.target;
                // The packed long is transformed with the listener's mode and limit and wrapped
                // again, so the caller gets a new DurationUtils rather than its input.
                long result = Listener.transform(listener, listener.mode, packedValue, listener.limit);
                return new DurationUtils(result);
            }
            case 5:
                SemanticsTags.setDescription((SemanticsScope) object, ((DescribedElement) this.target).description);
                return Unit.INSTANCE;
            case 6: {
                ((List) object).add((Float) ((MeasureSupplier) this.target).get());
                return true;
            }
            case 7: {
                LayerProperties layer = (LayerProperties) object;
                ShadowGraphicsLayerElement element = (ShadowGraphicsLayerElement) this.target;
                float elevation = element.a_3;
                // Elevation is multiplied by the layer's density, so 4 at density 2.5 sets 10.
                layer.setShadowElevation(layer.density.getDensity() * elevation);
                layer.setShape(element.b);
                layer.setClip(element.c);
                layer.setAmbientShadowColor(element.d);
                layer.setSpotShadowColor(element.e);
                return Unit.INSTANCE;
            }
            case 8: {
                ((Number) object).floatValue();
                // The result depends only on the target sampler called with 56, not on the float
                // passed in.
                return ((Sampler) this.target).sample(56);
            }
            case 9: {
                LayerProperties layer = (LayerProperties) object;
                LayerSpec spec = (LayerSpec) this.target;
                layer.setScaleX(spec.scaleX);
                layer.setScaleY(spec.scaleY);
                layer.setAlpha(spec.alpha);
                layer.setTranslation(0.0f);
                layer.setShadowElevation(spec.shadowElevation);
                float rotationZ = spec.rotationZ;
                // rotationZ and cameraDistance are written directly, setting their change bits
                // 0x400 and 0x800 in mutatedFields only when the value actually differs, so an
                // unchanged spec marks nothing for them.
                if (layer.rotationZ != rotationZ) {
                    layer.mutatedFields |= 0x400;
                    layer.rotationZ = rotationZ;
                }
                float cameraDistance = spec.cameraDistance;
                if (layer.cameraDistance != cameraDistance) {
                    layer.mutatedFields |= 0x800;
                    layer.cameraDistance = cameraDistance;
                }
                layer.setTransformOrigin(spec.transformOrigin);
                layer.setShape(spec.shape);
                layer.setClip(spec.clip);
                layer.setAmbientShadowColor(spec.ambientShadowColor);
                layer.setSpotShadowColor(spec.spotShadowColor);
                return Unit.INSTANCE;
            }
            case 10: {
                SemanticsScope semanticsScope = (SemanticsScope) object;
                PropertyRef[] properties = SemanticsTags.PROPERTIES;
                SemanticsKey key = SemanticsKeys.FLAG;
                PropertyRef property = SemanticsTags.PROPERTIES[3];
                // Sets the flag property to a fresh FlagValue and adds a primary action with no
                // label that runs ActionLambda kind 7 on the target owner.
                key.set(semanticsScope, new FlagValue());
                ActionLambda action = new ActionLambda(7, (ActionOwner) this.target);
                semanticsScope.set(SemanticsActions.PRIMARY_ACTION, new LabeledAction(null, action));
                return Unit.INSTANCE;
            }
            case 11: {
                if (object instanceof StateObjectBase) {
                    ((StateObjectBase) object).applyFlag(4);
                }
                ((ValueSink) this.target).accept(object);
                return Unit.INSTANCE;
            }
            case 12: {
                ReadObserver observer = (ReadObserver) this.target;
                observer.getClass();
                // Runs under the observer's lock because the current map, scope and read record
                // are shared. Both null checks fail when no scope is being observed, so this kind
                // may only run during an observation.
                synchronized (observer.lock) {
                    ScopeReadMap map = observer.currentMap;
                    KotlinHelpers.checkNotNull(map);
                    Object scope = map.currentScope;
                    KotlinHelpers.checkNotNull(scope);
                    int token = map.currentToken;
                    ReadCounts reads = map.currentScopeReads;
                    // The read record for the current scope is created on its first read and
                    // registered in scopeToValues, so later reads in the same scope reuse it.
                    if (reads == null) {
                        reads = new ReadCounts();
                        map.currentScopeReads = reads;
                        map.scopeToValues.put(scope, reads);
                    }
                    map.recordRead(object, token, scope, reads);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Throwable throwable = (Throwable) object;
                WaiterHolder holder = (WaiterHolder) this.target;
                Waiter waiter = holder.waiter;
                if (waiter != null) {
                    waiter.fail(throwable);
                }
                // Clearing the waiter after failing it makes any later call do nothing.
                holder.waiter = null;
                return Unit.INSTANCE;
            }
            case 14: {
                float[] values = ((MatrixOps) object).values;
                Coordinates coordinates = (Coordinates) this.target;
                // Transforms are applied only while the coordinates are attached; otherwise the
                // matrix values are left as they are.
                if (coordinates.isAttached()) {
                    Layouts.requireOwner(coordinates).applyTransform(coordinates, values);
                }
                return Unit.INSTANCE;
            }
            // Copies the fade state's current alpha onto the layer.
            case 15:
                ((LayerProperties) object).setAlpha(((Number) ((FadeState) this.target).alpha.getValue()).floatValue());
                return Unit.INSTANCE;
            default: {
                float delta = ((Number) object).floatValue();
                OffsetLimiter limiter = (OffsetLimiter) this.target;
                FloatState offset = limiter.offset;
                // Example: offset 8, max 10 and delta 5 give 13, so delta becomes 2 and the offset
                // ends at 10. Delta -12 gives -4, so delta becomes -8 and the offset ends at 0.
                // The returned delta is the amount actually applied.
                float newOffset = offset.getFloatValue() + delta;
                FloatState maxOffset = limiter.maxOffset;
                // Keeps the offset within [0, maxOffset].
                if (newOffset > maxOffset.getFloatValue()) {
                    delta = maxOffset.getFloatValue() - offset.getFloatValue();
                } else if (newOffset < 0.0f) {
                    delta = -offset.getFloatValue();
                }
                offset.setFloatValue(offset.getFloatValue() + delta);
                return delta;
            }
        }
    }
}

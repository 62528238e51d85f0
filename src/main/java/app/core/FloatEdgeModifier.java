/*
 * Holds an on/off flag, a radius and a colour, and builds a FloatEdgeNode from them for a given
 * item source. Equality and hash cover all three values, with radius and colour compared through
 * their own helpers.
 */
package app.core;

public final class FloatEdgeModifier implements EffectFactory {
    public final long color;
    public final boolean enabled;
    public final float radius;

    public FloatEdgeModifier(boolean enabled, float radius, long color) {
        this.enabled = enabled;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public final TunnelBase create(ItemSource itemSource) {
        // Enabled and radius go to the node directly; this modifier is handed on wrapped in an
        // EdgeLambda.
        return new FloatEdgeNode(itemSource, this.enabled, this.radius, new EdgeLambda(1, this));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatEdgeModifier)) {
            return false;
        }
        FloatEdgeModifier floatEdgeModifier = (FloatEdgeModifier) obj;
        return this.enabled == floatEdgeModifier.enabled && DpValue.isEqual(this.radius, floatEdgeModifier.radius) && Colors.isEqual(this.color, floatEdgeModifier.color);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.color) + HashUtils.hashFloat(this.radius, Boolean.hashCode(this.enabled) * 31, 961);
    }
}

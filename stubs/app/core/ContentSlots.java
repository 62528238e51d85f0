package app.core;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in: Compose material's slot layout of a decorated field (its container, the text field,
 * then the placeholder, label, leading, trailing, prefix, suffix and supporting slots). It adds a
 * "layout" node with the modifier's effects and composes every slot it is given inside it, in that
 * order; whether the field is single-line, the label's animation progress and the label-size
 * callback only shape drawing, which the stand-in does not do.
 */
public final class ContentSlots {
    private ContentSlots() {
    }

    public static void ContentSlot(Function2 textField, SpringConfig placeholder, SpringConfig label,
            SpringConfig leading, SpringConfig trailing, SpringConfig prefix, SpringConfig suffix, boolean singleLine,
            float animationProgress, kotlin.jvm.functions.Function1 onLabelMeasured, SpringConfig container,
            SpringConfig supporting, SlotModifier modifier, CoroutineScope3 composer, int changed, int changed1) {
        CoroutineScope3.Node node = composer.emit("layout");
        CoroutineScope3.applyModifier(node, modifier);
        composer.push(node);
        try {
            // Each slot goes straight into this node, without the layoutId box that Compose's
            // field layout puts around each slot.
            for (Object slot : new Object[]{container, textField, placeholder, label, leading, trailing, prefix,
                    suffix, supporting}) {
                compose(slot, composer);
            }
        } finally {
            composer.pop();
        }
    }

    /** A slot is composed with no receiver, or with the modifier it is given (none here). */
    private static void compose(Object slot, CoroutineScope3 composer) {
        Object block = slot instanceof SpringConfig ? ((SpringConfig) slot).getBlock() : slot;
        if (block instanceof Function2) {
            ((Function2) slot).invoke(composer, 0);
        } else if (block instanceof kotlin.jvm.functions.Function3) {
            ((kotlin.jvm.functions.Function3) slot).invoke(ModifierFactory.INSTANCE, composer, 0);
        }
    }
}

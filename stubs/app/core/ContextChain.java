package app.core;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in: the Compose Modifier interface (callers also name it UiModifier, ModifierChain, Modifier,
 * RenderModifier, SlotModifier, ContentModifier and ModifierFn; each of those extends this one, and
 * every chain the stand-in builds is a {@link ModifierFactory}, which implements them all).
 *
 * A chain is a list of elements. Elements that act on the node they are set on (clicks, semantics,
 * test tags) give {@link CoroutineScope3.NodeEffect}s; sizes, paddings, colours and shapes are kept
 * as plain values and do nothing.
 */
public interface ContextChain extends CoroutineScope3.NodeEffects {
    /** This chain followed by other (a chain, an element, or null for nothing). */
    ModifierFactory then(Object other);

    /** The elements of this chain, outermost first. */
    List<Object> elements();

    default ModifierFactory plus(Object other) {
        return then(other);
    }

    /** Folds the elements in, outermost first (Modifier.foldIn). */
    default Object fold(Object initial, Function2 operation) {
        Object acc = initial;
        for (Object element : elements()) {
            acc = operation.invoke(acc, element);
        }
        return acc;
    }
}

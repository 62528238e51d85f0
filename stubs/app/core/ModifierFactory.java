package app.core;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in: the Compose Modifier companion (the empty modifier, as INSTANCE, EMPTY and modifier) and
 * every modifier chain built from it. A chain is an immutable list of elements; {@link Element}s
 * and their subclasses are chains of one element. Clicks, test tags and semantics act on the node
 * the chain is set on; the other elements only keep their values.
 */
public class ModifierFactory implements UiModifier, ModifierChain, Modifier, RenderModifier, SlotModifier,
        ContentModifier, ModifierFn, Na0, Ka0, ModifierRoot, EmptyChain, Distances {
    public static final ModifierFactory INSTANCE = new ModifierFactory();
    public static final ModifierFactory EMPTY = INSTANCE;
    public static final ModifierFactory modifier = INSTANCE;

    private final List<Object> elements;

    /** An empty chain (subclasses that are elements override {@link #elements()}). */
    protected ModifierFactory() {
        this.elements = Collections.emptyList();
    }

    private ModifierFactory(List<Object> elements) {
        this.elements = Collections.unmodifiableList(elements);
    }

    /** Any modifier value as a chain: null is the empty chain, a chain stays itself, anything else is one element. */
    public static ModifierFactory of(Object value) {
        if (value == null) {
            return INSTANCE;
        }
        if (value instanceof ModifierFactory) {
            return (ModifierFactory) value;
        }
        if (value instanceof ContextChain) {
            return new ModifierFactory(new ArrayList<>(((ContextChain) value).elements()));
        }
        return new ModifierFactory(new ArrayList<>(Collections.singletonList(value)));
    }

    @Override
    public List<Object> elements() {
        return elements;
    }

    @Override
    public ModifierFactory then(Object other) {
        ModifierFactory next = of(other);
        if (next.elements().isEmpty()) {
            return this;
        }
        if (elements().isEmpty()) {
            return next;
        }
        ArrayList<Object> all = new ArrayList<>(elements());
        all.addAll(next.elements());
        return new ModifierFactory(all);
    }

    /** What this chain does to a node: the effects of its elements in order. */
    @Override
    public List<CoroutineScope3.NodeEffect> nodeEffects() {
        ArrayList<CoroutineScope3.NodeEffect> result = new ArrayList<>();
        for (Object element : elements()) {
            if (element instanceof ModifierFactory) {
                result.addAll(((ModifierFactory) element).effects());
            } else if (element instanceof CoroutineScope3.NodeEffects) {
                result.addAll(((CoroutineScope3.NodeEffects) element).nodeEffects());
            } else if (element instanceof CoroutineScope3.NodeEffect) {
                result.add((CoroutineScope3.NodeEffect) element);
            }
        }
        return result;
    }

    /** The effects of this element on its node; layout and drawing elements have none. */
    protected List<CoroutineScope3.NodeEffect> effects() {
        return Collections.emptyList();
    }

    /** The first element of the given class in this chain, or null. */
    public <T> T find(Class<T> type) {
        for (Object element : elements()) {
            if (type.isInstance(element)) {
                return type.cast(element);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return elements().isEmpty() ? "Modifier" : "Modifier" + elements();
    }

    /**
     * An element that is composed where the modifier is set (Modifier.composed): materialize
     * replaces it with what compose answers.
     */
    public interface Composed {
        Object compose(CoroutineScope3 composer);
    }

    /** Modifier materialize: the chain with every {@link Composed} element composed by this composer. */
    public static ModifierFactory materialize(CoroutineScope3 composer, Object modifier) {
        ModifierFactory chain = of(modifier);
        boolean any = false;
        for (Object element : chain.elements()) {
            if (element instanceof Composed) {
                any = true;
                break;
            }
        }
        if (!any) {
            return chain;
        }
        ModifierFactory result = INSTANCE;
        for (Object element : chain.elements()) {
            if (element instanceof Composed) {
                // Each composed element gets its own group here; Compose opens one group around
                // the whole fold.
                composer.startReplaceGroup(0x4d617465);
                result = result.then(materialize(composer, ((Composed) element).compose(composer)));
                composer.endReplaceGroup();
            } else {
                result = result.then(element);
            }
        }
        return result;
    }

    // ---- callbacks as the callers hand them over ----

    /**
     * An onClick value as a Function0: a Function0 itself, a Clock3 (now()), a Runnable, or an object
     * with a public no-argument invoke/now/run method.
     */
    public static Function0 asFunction0(Object action) {
        if (action == null || action instanceof Function0) {
            return (Function0) action;
        }
        if (action instanceof Clock3) {
            Clock3 clock = (Clock3) action;
            return clock::now;
        }
        if (action instanceof Runnable) {
            Runnable runnable = (Runnable) action;
            return () -> {
                runnable.run();
                return Unit.INSTANCE;
            };
        }
        Method method = findMethod(action, 0);
        if (method == null) {
            throw new IllegalArgumentException("not a callback: " + action.getClass().getName());
        }
        return () -> call(method, action);
    }

    /** Calls a one-argument block (a Function1, or an object with a public one-argument invoke). */
    public static Object invoke1(Object block, Object argument) {
        if (block instanceof Function1) {
            return ((Function1) block).invoke(argument);
        }
        Method method = findMethod(block, 1);
        if (method == null) {
            throw new IllegalArgumentException("not a one-argument block: " + block.getClass().getName());
        }
        return call(method, block, argument);
    }

    private static Method findMethod(Object target, int arity) {
        for (String name : new String[] {"invoke", "now", "run", "a"}) {
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == arity
                        && method.getDeclaringClass() != Object.class) {
                    return method;
                }
            }
        }
        return null;
    }

    private static Object call(Method method, Object target, Object... args) {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- elements ----

    /** One modifier element: a name (padding, size, background...) and the values it was given. */
    public static class Element extends ModifierFactory {
        public final String name;
        private final Object[] values;

        public Element(String name, Object... values) {
            this.name = name;
            this.values = values == null ? new Object[0] : values.clone();
        }

        public Object[] values() {
            return values.clone();
        }

        @Override
        public List<Object> elements() {
            return Collections.singletonList(this);
        }

        @Override
        public boolean equals(Object other) {
            return other != null && other.getClass() == getClass()
                    && name.equals(((Element) other).name) && Arrays.equals(values, ((Element) other).values);
        }

        @Override
        public int hashCode() {
            return name.hashCode() * 31 + Arrays.hashCode(values);
        }

        @Override
        public String toString() {
            return name + Arrays.toString(values);
        }
    }

    /** A click handler: sets the node's onClick and enabled state (and the click label, if given). */
    public static class Clickable extends Element {
        public final Function0 onClick;
        public final boolean enabled;
        public final String label;

        public Clickable(Object onClick, boolean enabled, String label) {
            super("clickable", onClick, enabled, label);
            this.onClick = asFunction0(onClick);
            this.enabled = enabled;
            this.label = label;
        }

        @Override
        protected List<CoroutineScope3.NodeEffect> effects() {
            return Collections.singletonList(node -> {
                node.onClick = onClick;
                node.enabled = enabled;
                if (label != null) {
                    node.semantics.put("onClickLabel", label);
                }
            });
        }
    }

    /** A test tag: kept in the node's semantics under "testTag". */
    public static class TestTag extends Element {
        public final String tag;

        public TestTag(String tag) {
            super("testTag", tag);
            this.tag = tag;
        }

        @Override
        protected List<CoroutineScope3.NodeEffect> effects() {
            return Collections.singletonList(node -> node.semantics.put("testTag", tag));
        }
    }

    /**
     * Semantics given by a block run on a {@link SemanticsScope}; the properties it sets go into the
     * node's semantics, by key name. With clear, the node's earlier semantics are dropped first.
     */
    public static class Semantics extends Element {
        public final Object block;
        public final boolean clear;
        public final boolean mergeDescendants;

        public Semantics(Object block, boolean clear, boolean mergeDescendants) {
            super(clear ? "clearAndSetSemantics" : "semantics", block, mergeDescendants);
            this.block = block;
            this.clear = clear;
            this.mergeDescendants = mergeDescendants;
        }

        @Override
        protected List<CoroutineScope3.NodeEffect> effects() {
            return Collections.singletonList(node -> {
                SemanticsScope scope = new SemanticsScope();
                if (block != null) {
                    invoke1(block, scope);
                }
                // This clears only this node's map; Compose's clearAndSetSemantics clears the
                // descendants' semantics, which stay here.
                if (clear) {
                    node.semantics.clear();
                }
                if (mergeDescendants) {
                    node.semantics.put("mergeDescendants", true);
                }
                for (Map.Entry<Object, Object> entry : scope.properties.entrySet()) {
                    node.semantics.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            });
        }
    }
}

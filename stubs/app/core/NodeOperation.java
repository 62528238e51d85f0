package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for ComposeUiNode's constructor and node setters (SetMeasurePolicy, SetResolvedCompositionLocals,
 * SetCompositeKeyHash, SetModifier). The constructor makes a "layout" node; the modifier setter applies the
 * modifier's effects (clicks, semantics, tags) to the node; the other setters keep their value on the node,
 * where {@link #valueOf} reads it back. The callers give these one object under many alias types, so this
 * class implements all of them.
 */
public final class NodeOperation implements Function0<Object>, Function2<Object, Object, Object>, NodeFactory,
        NodeConstructor, NodeFactoryMethod, ValueSetter, NodeSetter, KeyHashSetter, KeySetter, UpdateBlock,
        Updater, Setter, Box5, SetterBlock, ComposeNodeConstructor, iv, W6, Hv {
    /** ComposeUiNode.Constructor: a new layout node. */
    public static final NodeOperation CONSTRUCTOR = new NodeOperation("constructor");
    public static final NodeOperation MEASURE_POLICY = new NodeOperation("measurePolicy");
    public static final NodeOperation LOCALS = new NodeOperation("locals");
    public static final NodeOperation COMPOSITE_KEY_HASH = new NodeOperation("compositeKeyHash");
    public static final NodeOperation MODIFIER = new NodeOperation("modifier");

    private static final Map<CoroutineScope3.Node, Map<String, Object>> VALUES =
            Collections.synchronizedMap(new WeakHashMap<>());

    /** What this operation sets: constructor, measurePolicy, locals, compositeKeyHash or modifier. */
    public final String property;

    private NodeOperation(String property) {
        this.property = property;
    }

    /** The constructor's work: a new layout node. */
    @Override
    public Object invoke() {
        if (this != CONSTRUCTOR) {
            throw new UnsupportedOperationException("the " + property + " setter makes no node");
        }
        return new CoroutineScope3.Node("layout");
    }

    /** A setter's work on a node: keeps the value, and applies a modifier's effects. */
    @Override
    public Object invoke(Object node, Object value) {
        if (this == CONSTRUCTOR) {
            throw new UnsupportedOperationException("the node constructor sets nothing");
        }
        CoroutineScope3.Node target = (CoroutineScope3.Node) node;
        // The measure-policy, locals and key-hash setters only record their value in this map,
        // whereas Compose's ComposeUiNode setters assign it to the node's own property, which the
        // layout node then uses.
        VALUES.computeIfAbsent(target, k -> new HashMap<>()).put(property, value);
        if (this == MODIFIER) {
            CoroutineScope3.applyModifier(target, value);
        }
        return Unit.INSTANCE;
    }

    /** The value the named setter (measurePolicy, locals, compositeKeyHash, modifier) gave the node, or null. */
    public static Object valueOf(CoroutineScope3.Node node, String property) {
        Map<String, Object> values = VALUES.get(node);
        return values == null ? null : values.get(property);
    }

    /** Updater.set: applies a setter with a value to the node being built. */
    public static void set(Object composer, Object setter, Object value) {
        ((CoroutineScope3) composer).apply(value, (Function2) setter);
    }

    /**
     * The compound-key-hash write (the callers test for insertion or a changed hash first): applies the
     * setter with the hash to the node being built.
     */
    public static void setKeyHash(int hash, Object composer, Object setter) {
        ((CoroutineScope3) composer).apply(hash, (Function2) setter);
    }

    @Override
    public String toString() {
        return "NodeOperation(" + property + ")";
    }
}

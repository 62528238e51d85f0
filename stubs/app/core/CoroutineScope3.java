package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the Compose runtime's composer (the callers also name it Composer, UiComposer, uv,
 * ComposeContext, ComposerHandle and ComposerImpl: each of those extends this class, and the composer
 * handed to composable code is a ComposerImpl, so every cast holds). Some callers use the shrinker's
 * short member names; those are listed at the end, each calling its long form.
 *
 * It runs the composable code and keeps what the code remembers, keyed by the path of groups that
 * leads to it, so remembered values survive recomposition. Nodes are built anew on every pass into a
 * tree of {@link Node}s; nothing is measured or drawn. Reading a {@link StateCell} during a pass ties
 * it to the composition, and writing it schedules a new pass on the main looper.
 */
public class CoroutineScope3 implements CompositionWriter {
    /** The value rememberedValue() answers for a slot that holds nothing yet. */
    public static final Object EMPTY = EmptyMarker.INSTANCE;

    /** The stand-in never reuses nodes: every pass inserts them, so callers always create them. */
    public boolean inserting = true;
    public int compoundKeyHash;
    public int compositeKeyHash;
    public int compositionId;
    /** The shrinker's names for inserting and compoundKeyHash. */
    public boolean O = true;
    public int P;

    final Composition composition;
    private final ArrayList<Group> groups = new ArrayList<>();
    private final ArrayList<Node> nodes = new ArrayList<>();
    private final ArrayList<Map<Object, Object>> provided = new ArrayList<>();
    private final Set<String> visited = new HashSet<>();

    CoroutineScope3(Composition composition) {
        this.composition = composition;
        this.compositionId = System.identityHashCode(composition);
        groups.add(new Group("", 0));
        nodes.add(composition.root);
        provided.add(composition.locals);
    }

    // ---- groups ----

    private Group group() {
        return groups.get(groups.size() - 1);
    }

    public void startGroup(int key) {
        Group parent = group();
        Integer seen = parent.childKeys.get(key);
        int occurrence = seen == null ? 0 : seen + 1;
        parent.childKeys.put(key, occurrence);
        groups.add(new Group(parent.path + "/" + key + "#" + occurrence, key));
        compoundKeyHash = Integer.rotateLeft(compoundKeyHash, 3) ^ key;
        compositeKeyHash = compoundKeyHash;
        P = compoundKeyHash;
    }

    public void startReplaceGroup(int key) {
        startGroup(key);
    }

    public void startReplaceableGroup(int key) {
        startGroup(key);
    }

    public void startMovableGroup(int key, Object dataKey) {
        // Compose finds a moved group again by its data key; here the data key is only hashed into
        // the group key, so a moved item keeps its slots through the path that key yields, and two
        // data keys with equal hashes are told apart only by their order.
        startGroup(Objects.hashCode(dataKey) * 31 + key);
    }

    public void startMovableGroup(int key) {
        startGroup(key);
    }

    public void startMovableGroupWithData(int key, int kind, Object dataKey, Object data) {
        startMovableGroup(key, dataKey);
    }

    public CoroutineScope3 startRestartGroup(int key) {
        startGroup(key);
        return this;
    }

    public void startDefaults() {
        startGroup(-127);
    }

    /** Closes the innermost group; with isNode true it closes the node opened last. */
    public void endGroup(boolean isNode) {
        if (isNode) {
            endNode();
        } else {
            endCurrentGroup();
        }
    }

    public void end(boolean isNode) {
        endGroup(isNode);
    }

    public void endReplaceGroup() {
        endCurrentGroup();
    }

    public void endReplaceableGroup() {
        endCurrentGroup();
    }

    public void endDefaults() {
        endCurrentGroup();
    }

    public ScopeUpdate endRestartGroup() {
        endCurrentGroup();
        return new ScopeUpdate();
    }

    private void endCurrentGroup() {
        Group closed = groups.remove(groups.size() - 1);
        compoundKeyHash = Integer.rotateRight(compoundKeyHash ^ closed.key, 3);
        compositeKeyHash = compoundKeyHash;
        P = compoundKeyHash;
    }

    public void endReplaceableGroup(boolean ignored) {
        endCurrentGroup();
    }

    public boolean getDefaultsInvalid() {
        return false;
    }

    /** The stand-in recomposes every group, so nothing is ever skipped. */
    public boolean getSkipping() {
        return false;
    }

    public boolean isSkipping() {
        return false;
    }

    public boolean skipping() {
        return false;
    }

    public boolean canSkip() {
        return false;
    }

    public void skipToGroupEnd() {
    }

    public void skipCurrentGroup() {
    }

    /** Callers read the key hash's remembered slot under this name. */
    public Object currentHash() {
        return rememberedValue();
    }

    // ---- remembered slots ----

    private String nextSlot() {
        Group g = group();
        String slot = g.path + ":" + g.slots++;
        visited.add(slot);
        return slot;
    }

    public Object rememberedValue() {
        String slot = nextSlot();
        group().lastSlot = slot;
        return composition.slots.containsKey(slot) ? composition.slots.get(slot) : EMPTY;
    }

    public void updateRememberedValue(Object value) {
        String slot = group().lastSlot;
        if (slot == null) {
            slot = nextSlot();
        }
        Object old = composition.slots.put(slot, value);
        if (old != value && old instanceof Forgettable) {
            ((Forgettable) old).forget();
        }
        // Here remember() runs at once, in the middle of the pass, with forget() on the replaced
        // value just before it; Compose dispatches RememberObserver callbacks only after the pass
        // has been applied.
        if (value instanceof Forgettable) {
            ((Forgettable) value).remember();
        }
    }

    /** Compares with the value this slot held on the last pass, and keeps the new one. */
    public boolean changed(Object value) {
        String slot = nextSlot();
        boolean fresh = !composition.slots.containsKey(slot);
        Object old = composition.slots.put(slot, value);
        return fresh || !Objects.equals(old, value);
    }

    public boolean changedInstance(Object value) {
        String slot = nextSlot();
        boolean fresh = !composition.slots.containsKey(slot);
        Object old = composition.slots.put(slot, value);
        return fresh || old != value;
    }

    public boolean changed(int value) {
        return changed((Object) value);
    }

    public boolean changed(long value) {
        return changed((Object) value);
    }

    public boolean changed(float value) {
        return changed((Object) value);
    }

    public boolean changed(boolean value) {
        return changed((Object) value);
    }

    public boolean changedFloat(float value) {
        return changed((Object) value);
    }

    public boolean changedBoolean(boolean value) {
        return changed((Object) value);
    }

    public boolean changedInt(int value) {
        return changed((Object) value);
    }

    public boolean changedFlag(boolean value) {
        return changed((Object) value);
    }

    public boolean shouldExecute(boolean parametersChanged, int flags) {
        return true;
    }

    public boolean shouldExecute(int flags, boolean parametersChanged) {
        return true;
    }

    /** The scope of the group being composed; callers only mark it used. */
    public ScopeUpdate currentRecomposeScope() {
        return new ScopeUpdate();
    }

    // ---- nodes ----

    public void startNode() {
    }

    public void startReusableNode() {
    }

    public void createNode(Function0 factory) {
        Object made = factory.invoke();
        Node node = made instanceof Node ? (Node) made : new Node(String.valueOf(made));
        Node parent = nodes.get(nodes.size() - 1);
        parent.children.add(node);
        nodes.add(node);
        startGroup(parent.children.size() * 7919);
    }

    public void useNode() {
    }

    public void endNode() {
        endCurrentGroup();
        nodes.remove(nodes.size() - 1);
    }

    /** The node that startNode/createNode opened last; node setters apply to it. */
    public Node currentNode() {
        return nodes.get(nodes.size() - 1);
    }

    /** Adds a leaf node of the given kind under the node being built, and answers it. */
    public Node emit(String kind) {
        Node node = new Node(kind);
        currentNode().children.add(node);
        return node;
    }

    /** Makes node the parent of what is composed until {@link #pop()}: for composables with content. */
    public void push(Node node) {
        if (!currentNode().children.contains(node)) {
            currentNode().children.add(node);
        }
        nodes.add(node);
    }

    public void pop() {
        nodes.remove(nodes.size() - 1);
    }

    /** The Android context the composition runs in (its host view's). */
    public android.content.Context context() {
        return composition.context;
    }

    /** Lets a modifier chain act on a node: clicks, semantics, tags... */
    public static void applyModifier(Node node, Object modifier) {
        if (modifier instanceof NodeEffects) {
            for (NodeEffect effect : ((NodeEffects) modifier).nodeEffects()) {
                effect.applyTo(node);
            }
        }
    }

    @Override
    public void writeInt(int value) {
        updateRememberedValue(value);
    }

    @Override
    public void writeGroup(int value, GroupAnchor setter) {
        apply(value, (Function2) setter);
    }

    @Override
    public boolean writeBoolean(boolean value) {
        return changed(value);
    }

    @Override
    public boolean writeTag(int value) {
        return changed(value);
    }

    /** Applies a node setter to the node being built. */
    public void apply(Object value, Function2 setter) {
        setter.invoke(currentNode(), value);
    }

    // ---- composition locals ----

    public Object consume(Object local) {
        for (int i = provided.size() - 1; i >= 0; i--) {
            Map<Object, Object> values = provided.get(i);
            if (values.containsKey(local)) {
                return values.get(local);
            }
        }
        // A local with no provider that is not a LocalDefault gives null here; in Compose the
        // local's own default is used instead, and that default may throw.
        return local instanceof LocalDefault ? ((LocalDefault) local).defaultValue() : null;
    }

    /** Makes the given locals visible to the code composed until {@link #endProviders()}. */
    public void startProviders(Map<Object, Object> values) {
        provided.add(values);
    }

    public void endProviders() {
        provided.remove(provided.size() - 1);
    }

    public LocalsSnapshot currentCompositionLocalMap() {
        HashMap<Object, Object> all = new HashMap<>();
        for (Map<Object, Object> values : provided) {
            all.putAll(values);
        }
        return new LocalsSnapshot(all);
    }

    public LocalsSnapshot currentCompositionLocalScope() {
        return currentCompositionLocalMap();
    }

    public LocalsSnapshot currentLocals() {
        return currentCompositionLocalMap();
    }

    public LocalsSnapshot currentLocalMap() {
        return currentCompositionLocalMap();
    }

    // ---- the shrinker's short names ----

    public CoroutineScope3 U(int key) {
        return startRestartGroup(key);
    }

    public ScopeUpdate r() {
        return endRestartGroup();
    }

    public boolean x() {
        return getSkipping();
    }

    public void N() {
        skipToGroupEnd();
    }

    public void S(int key) {
        startReplaceGroup(key);
    }

    public void T(int key) {
        startReplaceableGroup(key);
    }

    public void p(boolean isNode) {
        end(isNode);
    }

    public void P() {
        startDefaults();
    }

    public boolean w() {
        return getDefaultsInvalid();
    }

    public void q() {
        endDefaults();
    }

    public Object H() {
        return rememberedValue();
    }

    public void d0(Object value) {
        updateRememberedValue(value);
    }

    public boolean g(Object value) {
        return changed(value);
    }

    public boolean h(boolean value) {
        return changed(value);
    }

    public boolean e(int value) {
        return changed(value);
    }

    public boolean i(Object value) {
        return changedInstance(value);
    }

    public Object k(Object local) {
        return consume(local);
    }

    public LocalsSnapshot m() {
        return currentCompositionLocalMap();
    }

    public void W() {
        startReusableNode();
    }

    public void l(Function0 factory) {
        createNode(factory);
    }

    public void g0() {
        useNode();
    }

    /** Drops what the last pass remembered but this one did not reach. */
    void finishPass() {
        Iterator<Map.Entry<String, Object>> it = composition.slots.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            if (!visited.contains(entry.getKey())) {
                if (entry.getValue() instanceof Forgettable) {
                    ((Forgettable) entry.getValue()).forget();
                }
                it.remove();
            }
        }
    }

    private static final class Group {
        final String path;
        final int key;
        final HashMap<Integer, Integer> childKeys = new HashMap<>();
        int slots;
        String lastSlot;

        Group(String path, int key) {
            this.path = path;
            this.key = key;
        }
    }

    /** A remembered object told when it enters and leaves the composition (effects use it). */
    public interface Forgettable {
        void remember();

        void forget();
    }

    /** One thing a modifier does to the node it is set on. */
    public interface NodeEffect {
        void applyTo(Node node);
    }

    /** A modifier chain, as the node effects of its elements in order. */
    public interface NodeEffects {
        List<NodeEffect> nodeEffects();
    }

    /** A composition local that has a value when no provider gives one. */
    public interface LocalDefault {
        Object defaultValue();
    }

    /** The composition locals in force at a point of the composition. */
    public static class LocalsSnapshot implements LocalsMap, LocalMap, LocalValues, CompositionScope, Im0,
            CompositionContext, CompositionLocalMap, CompositionLocals, LocalScope, LocalValueMap, Owners3,
            RecomposeScope {
        public final Map<Object, Object> values;

        LocalsSnapshot(Map<Object, Object> values) {
            this.values = values;
        }
    }

    /**
     * One node of the tree a composition builds: a kind (layout, text, button...), its text, whether
     * it is enabled, its click and value-change handlers, semantics, and its children.
     */
    public static class Node {
        public String kind;
        public String text;
        public boolean enabled = true;
        public Function0 onClick;
        public kotlin.jvm.functions.Function1 onValueChange;
        public Object value;
        public final Map<String, Object> semantics = new HashMap<>();
        public final List<Node> children = new ArrayList<>();

        public Node(String kind) {
            this.kind = kind;
        }

        /** The tree below this node, one line a node, indented by depth. */
        public String dump() {
            StringBuilder out = new StringBuilder();
            dump(out, 0);
            return out.toString();
        }

        private void dump(StringBuilder out, int depth) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(kind);
            if (text != null) {
                out.append(" \"").append(text).append('"');
            }
            if (value != null) {
                out.append(" value=\"").append(value).append('"');
            }
            if (!enabled) {
                out.append(" [disabled]");
            }
            if (onClick != null) {
                out.append(" [clickable]");
            }
            if (onValueChange != null) {
                out.append(" [editable]");
            }
            for (Map.Entry<String, Object> entry : semantics.entrySet()) {
                out.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
            }
            out.append('\n');
            for (Node child : children) {
                child.dump(out, depth + 1);
            }
        }

        /** Every node at or below this one, depth first. */
        public List<Node> all() {
            ArrayList<Node> result = new ArrayList<>();
            collect(result);
            return result;
        }

        private void collect(List<Node> result) {
            result.add(this);
            for (Node child : children) {
                child.collect(result);
            }
        }
    }

    /**
     * A state value that compositions observe: a pass that reads it is composed again after a write
     * that changes it.
     */
    public static class StateCell {
        interface Tracker {
            void read(StateCell cell);
        }

        static final ThreadLocal<Tracker> tracker = new ThreadLocal<>();
        private static final Set<Composition> live =
                java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

        private Object value;

        public StateCell(Object value) {
            this.value = value;
        }

        public Object getValue() {
            Tracker t = tracker.get();
            if (t != null) {
                t.read(this);
            }
            return value;
        }

        public void setValue(Object newValue) {
            if (Objects.equals(value, newValue)) {
                return;
            }
            // There are no snapshots: the new value is seen by every thread at once and each live
            // composition is told right away, where Compose notifies readers when the global
            // snapshot applies.
            value = newValue;
            ArrayList<Composition> compositions;
            synchronized (live) {
                compositions = new ArrayList<>(live);
            }
            for (Composition composition : compositions) {
                composition.invalidate(this);
            }
        }

        static void register(Composition composition) {
            synchronized (live) {
                live.add(composition);
            }
        }

        static void unregister(Composition composition) {
            synchronized (live) {
                live.remove(composition);
            }
        }
    }

    /**
     * A composition: the content lambda, what it remembered, the locals given at its root, and the
     * node tree of its last pass. Writing a state it read schedules the next pass on the main looper.
     */
    public static class Composition {
        final Map<String, Object> slots = new HashMap<>();
        final Map<Object, Object> locals = new HashMap<>();
        final Set<StateCell> read = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
        private final Function2 content;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean scheduled;
        private boolean disposed;
        Node root = new Node("root");
        android.content.Context context;

        public Composition(Function2 content) {
            this.content = content;
            StateCell.register(this);
        }

        /** Sets the context the composition runs in, and gives LocalContext and LocalConfiguration. */
        public void setContext(android.content.Context context) {
            this.context = context;
            androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.provideTo(this, context);
        }

        public void provide(Object local, Object value) {
            locals.put(local, value);
        }

        public Node root() {
            return root;
        }

        /** The first remembered value of [type], or null: for what drives the app from outside (the start, tests). */
        public <T> T remembered(Class<T> type) {
            for (Object value : slots.values()) {
                if (type.isInstance(value)) {
                    return type.cast(value);
                }
            }
            return null;
        }

        /** Runs the content once, building a new node tree. */
        public void compose() {
            if (disposed) {
                return;
            }
            scheduled = false;
            root = new Node("root");
            read.clear();
            ComposerImpl composer = new ComposerImpl(this);
            StateCell.Tracker previous = StateCell.tracker.get();
            StateCell.tracker.set(cell -> read.add(cell));
            try {
                content.invoke(composer, 1);
            } finally {
                StateCell.tracker.set(previous);
            }
            composer.finishPass();
        }

        void invalidate(StateCell cell) {
            if (!scheduled && read.contains(cell)) {
                scheduled = true;
                // A changed state reruns the whole content on the main looper; Compose's
                // recomposer reruns only the scopes that read the state, timed by its frame clock.
                handler.post(this::compose);
            }
        }

        public void dispose() {
            disposed = true;
            StateCell.unregister(this);
            for (Object value : slots.values()) {
                if (value instanceof Forgettable) {
                    ((Forgettable) value).forget();
                }
            }
            slots.clear();
        }
    }
}

package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Stand-in helper shared by the material composables (buttons, icons, toggles, surfaces, dialogs,
 * sheets, menus, lists): it reads the callers' default masks, turns their click and change
 * handlers into the node's Function0/Function1, and composes content lambdas under a node.
 */
final class MaterialNodes {
    /** The receiver handed to RowScope content (button rows). */
    static final Object ROW_SCOPE = new Scope("row");
    /** The receiver handed to ColumnScope content (cards, menus, sheets). */
    static final Object COLUMN_SCOPE = new Scope("column");
    /** The receiver handed to BoxScope content. */
    static final Object BOX_SCOPE = new Scope("box");

    private MaterialNodes() {
    }

    static CoroutineScope3 composer(Object composer) {
        return (CoroutineScope3) composer;
    }

    /** Whether the caller passed parameter {@code index} itself (its default bit is clear). */
    static boolean given(int defaults, int index) {
        return (defaults & (1 << index)) == 0;
    }

    /** A click handler of any of the callers' zero-argument shapes, as the node's Function0. */
    static Function0 action(Object handler) {
        if (handler == null || handler instanceof Function0) {
            return (Function0) handler;
        }
        if (handler instanceof Clock3) {
            return () -> ((Clock3) handler).now();
        }
        if (handler instanceof Runnable) {
            return () -> {
                ((Runnable) handler).run();
                return Unit.INSTANCE;
            };
        }
        Method method = single(handler, 0);
        return () -> call(method, handler);
    }

    /** A value-change handler of any of the callers' one-argument shapes, as a Function1. */
    static Function1 change(Object handler) {
        if (handler == null || handler instanceof Function1) {
            return (Function1) handler;
        }
        Method method = single(handler, 1);
        return value -> call(method, handler, value);
    }

    /** Reads a boolean the caller gives as a Boolean, a state cell, or a value producer. */
    static boolean truth(Object value) {
        if (value instanceof CoroutineScope3.StateCell) {
            value = ((CoroutineScope3.StateCell) value).getValue();
        } else if (value instanceof Clock3) {
            value = ((Clock3) value).now();
        } else if (value instanceof Function0) {
            value = ((Function0) value).invoke();
        }
        return Boolean.TRUE.equals(value);
    }

    /** Reads a number the caller gives directly or as a value producer. */
    static Object read(Object value) {
        if (value instanceof CoroutineScope3.StateCell) {
            return ((CoroutineScope3.StateCell) value).getValue();
        }
        if (value instanceof Clock3) {
            return ((Clock3) value).now();
        }
        if (value instanceof Function0) {
            return ((Function0) value).invoke();
        }
        return value;
    }

    /** Composes content that takes no receiver. */
    static void content(Object content, CoroutineScope3 composer) {
        if (content instanceof Function2) {
            ((Function2) content).invoke(composer, 0);
        } else if (content instanceof Function3) {
            ((Function3) content).invoke(COLUMN_SCOPE, composer, 0);
        } else if (content instanceof Function0) {
            ((Function0) content).invoke();
        }
    }

    /** Composes content that takes a receiver scope (RowScope, ColumnScope...). */
    static void content(Object content, Object scope, CoroutineScope3 composer) {
        // A remembered lambda (SpringConfig) takes the receiver only when its block does.
        if (content instanceof Function3
                && !(content instanceof SpringConfig && !(((SpringConfig) content).getBlock() instanceof Function3))) {
            ((Function3) content).invoke(scope, composer, 0);
        } else {
            content(content, composer);
        }
    }

    /** Adds a node of the given kind with the modifier's effects, and composes content under it. */
    static CoroutineScope3.Node container(CoroutineScope3 composer, String kind, Object modifier, Object content,
            Object scope) {
        CoroutineScope3.Node node = composer.emit(kind);
        CoroutineScope3.applyModifier(node, modifier);
        composer.push(node);
        try {
            content(content, scope, composer);
        } finally {
            composer.pop();
        }
        return node;
    }

    /** A button: its click, whether it is enabled, and its content (a row) as its children. */
    static CoroutineScope3.Node button(CoroutineScope3 composer, Object onClick, Object modifier, boolean enabled,
            Object content) {
        CoroutineScope3.Node node = composer.emit("button");
        CoroutineScope3.applyModifier(node, modifier);
        node.onClick = action(onClick);
        node.enabled = enabled;
        composer.push(node);
        try {
            content(content, ROW_SCOPE, composer);
        } finally {
            composer.pop();
        }
        if (node.text == null) {
            node.text = textOf(node);
        }
        return node;
    }

    /** A button whose content is one label. */
    static CoroutineScope3.Node labelButton(CoroutineScope3 composer, String label, Object onClick, Object modifier,
            boolean enabled) {
        CoroutineScope3.Node node = composer.emit("button");
        CoroutineScope3.applyModifier(node, modifier);
        node.onClick = action(onClick);
        node.enabled = enabled;
        node.text = label;
        CoroutineScope3.Node text = new CoroutineScope3.Node("text");
        text.text = label;
        node.children.add(text);
        return node;
    }

    /** An icon: its content description as text, and the vector's name when it has one. */
    static CoroutineScope3.Node icon(CoroutineScope3 composer, Object image, String contentDescription,
            Object modifier) {
        CoroutineScope3.Node node = composer.emit("icon");
        CoroutineScope3.applyModifier(node, modifier);
        node.text = contentDescription;
        if (image instanceof VectorImage) {
            node.semantics.put("icon", ((VectorImage) image).name);
        }
        return node;
    }

    /** The texts below a node, joined by spaces, or null when there are none. */
    static String textOf(CoroutineScope3.Node node) {
        StringBuilder out = new StringBuilder();
        for (CoroutineScope3.Node each : node.all()) {
            if (each != node && each.text != null && "text".equals(each.kind)) {
                if (out.length() > 0) {
                    out.append(' ');
                }
                out.append(each.text);
            }
        }
        return out.length() == 0 ? null : out.toString();
    }

    /** A dialog-like node (dialog, sheet, menu) whose dismiss handler the host's back action calls. */
    static CoroutineScope3.Node overlay(CoroutineScope3 composer, String kind, Object onDismiss, Object modifier,
            Object content, Object scope) {
        CoroutineScope3.Node node = composer.emit(kind);
        CoroutineScope3.applyModifier(node, modifier);
        Function0 dismiss = action(onDismiss);
        if (dismiss != null) {
            node.semantics.put("onDismiss", new Dismiss(dismiss));
        }
        // As on a device, back dismisses the topmost dialog, sheet or menu (opened after the screens' BackHandlers).
        ContextFactory.rememberBack(composer, dismiss != null, dismiss);
        composer.push(node);
        try {
            content(content, scope, composer);
        } finally {
            composer.pop();
        }
        return node;
    }

    /** A remembered object of the current group, made by {@code factory} on the first pass. */
    static Object remember(CoroutineScope3 composer, Function0 factory) {
        Object value = composer.rememberedValue();
        if (value == CoroutineScope3.EMPTY) {
            value = factory.invoke();
            composer.updateRememberedValue(value);
        }
        return value;
    }

    private static Method single(Object handler, int arity) {
        for (Class<?> type = handler.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> face : type.getInterfaces()) {
                Method found = null;
                int abstracts = 0;
                for (Method method : face.getMethods()) {
                    if (Modifier.isAbstract(method.getModifiers())) {
                        abstracts++;
                        found = method;
                    }
                }
                if (abstracts == 1 && found.getParameterCount() == arity) {
                    return found;
                }
            }
        }
        throw new IllegalArgumentException("not a handler of " + arity + " arguments: " + handler.getClass());
    }

    private static Object call(Method method, Object target, Object... args) {
        try {
            Object result = method.invoke(target, args);
            return result == null ? Unit.INSTANCE : result;
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    /** The dismiss handler of a dialog, sheet or menu; it prints as "yes" in the node tree. */
    static final class Dismiss implements Function0 {
        private final Function0 handler;

        Dismiss(Function0 handler) {
            this.handler = handler;
        }

        @Override
        public Object invoke() {
            return handler.invoke();
        }

        @Override
        public String toString() {
            return "yes";
        }
    }

    /** The receiver of scoped content; it carries only which layout it stands for. */
    static final class Scope implements ColumnContentScope, ListItemScope, TopBarScope, v30, Ss {
        final String layout;

        Scope(String layout) {
            this.layout = layout;
        }

        @Override
        public String toString() {
            return layout + " scope";
        }
    }
}

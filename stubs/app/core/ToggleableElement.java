package app.core;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in: the element Modifier.toggleable(value, enabled, role, onValueChange) adds, under the shrunk
 * name. On its node: the current value, whether it is enabled, the role in the semantics, and a click that
 * asks onValueChange for the other value (only while enabled).
 */
public final class ToggleableElement extends ModifierFactory.Element {
    public final boolean value;
    public final boolean enabled;
    public final SemanticRole role;
    public final Function1 onValueChange;

    public ToggleableElement(boolean value, boolean enabled, SemanticRole role, Function1 onValueChange) {
        super("toggleable", value, enabled, role, onValueChange);
        this.value = value;
        this.enabled = enabled;
        this.role = role;
        this.onValueChange = onValueChange;
    }

    @Override
    protected List<CoroutineScope3.NodeEffect> effects() {
        return Collections.singletonList(node -> {
            node.value = value;
            node.enabled = enabled;
            node.onClick = () -> enabled ? onValueChange.invoke(!value) : kotlin.Unit.INSTANCE;
            if (role != null) {
                node.semantics.put("role", role.toString());
            }
        });
    }
}

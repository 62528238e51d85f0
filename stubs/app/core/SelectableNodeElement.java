package app.core;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in: the element Modifier.selectable(selected, enabled, role, onClick) adds, under the callers' name (the last
 * argument is its default mask: enabled stays true). On its node: whether it is selected, the role in the semantics,
 * and the click.
 */
public final class SelectableNodeElement extends ModifierFactory.Element {
    public final boolean selected;
    public final SemanticRole role;
    public final Function0 onClick;

    public SelectableNodeElement(boolean selected, SemanticRole role, Object onClick, int defaults) {
        super("selectable", selected, role, onClick);
        this.selected = selected;
        this.role = role;
        this.onClick = ModifierFactory.asFunction0(onClick);
    }

    @Override
    protected List<CoroutineScope3.NodeEffect> effects() {
        return Collections.singletonList(node -> {
            node.value = selected;
            node.onClick = onClick;
            // Always enabled here and the defaults mask is ignored; Compose's selectable takes
            // enabled from its argument.
            node.enabled = true;
            if (role != null) {
                node.semantics.put("role", role.toString());
            }
        });
    }
}

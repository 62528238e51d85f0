package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Stand-in: the Compose semantics keys the callers name, and the container semantics block. */
public final class SemanticsKeys {
    public static final SemanticsKey valueKey = new SemanticsKey("Value");
    public static final SemanticsKey EDITABLE_TEXT = new SemanticsKey("EditableText");
    public static final SemanticsKey AUTOFILLABLE = new SemanticsKey("ContentType");
    public static final SemanticsKey DATA_TYPE = new SemanticsKey("ContentDataType");
    public static final SemanticsKey FLAG = new SemanticsKey("Flag");
    private static final SemanticsKey TRAVERSAL_GROUP = new SemanticsKey("IsTraversalGroup");

    /** The semantics block of a container: marks the node as a traversal group. */
    public static final Function1 CONTAINER = scope -> {
        TRAVERSAL_GROUP.set((SemanticsScope) scope, true);
        return Unit.INSTANCE;
    };

    private SemanticsKeys() {
    }
}

package app.core;

/** Stand-in: the Compose semantics setters the callers use (testTag, contentDescription). */
public final class SemanticsTags {
    private static final SemanticsKey TEST_TAG = new SemanticsKey("testTag");
    private static final SemanticsKey CONTENT_DESCRIPTION = new SemanticsKey("contentDescription");

    private SemanticsTags() {
    }

    public static void setTestTag(SemanticsScope scope, String tag) {
        scope.set(TEST_TAG, tag);
    }

    public static void setDescription(SemanticsScope scope, String description) {
        // Compose stores listOf(description); this stub stores the bare string.
        scope.set(CONTENT_DESCRIPTION, description);
    }
}

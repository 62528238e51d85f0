package app.core;

/** Stand-in for Compose's LazyListScope under another name the item builders give it. */
public interface ListContentScope {
    static void addItem(ListContentScope scope, Object key, Object content, int defaults) {
        ((LazyListScope) scope).item(key, null, content);
    }
}

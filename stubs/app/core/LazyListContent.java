package app.core;

/** Stand-in for Compose's LazyListScope under another name the item builders give it. */
public interface LazyListContent {
    /** items(count, key, contentType, itemContent). */
    void addItems(int count, Object key, Object contentType, Object itemContent);

    /** item(key, contentType, content), with the defaults mask of the call. */
    static void addItem(LazyListContent scope, Object key, Object content, int defaults) {
        ((LazyListScope) scope).item(key, null, content);
    }
}

package app.core;

/** Stand-in for Compose's LazyListScope under another name the item builders give it. */
public interface ListContentBuilder {
    static void item(ListContentBuilder scope, Object key, Object content, int defaults) {
        ((LazyListScope) scope).item(key, null, content);
    }

    /** items(count, key, contentType, itemContent): count items, key and contentType by index. */
    default void items(int count, Object key, Object contentType, Object itemContent) {
        ((LazyListScope) this).addItems(count, key, contentType, itemContent);
    }
}

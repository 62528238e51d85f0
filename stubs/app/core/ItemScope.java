package app.core;

/** Stand-in: Compose's LazyItemScope (the receiver of a lazy list item's content); it measures nothing. */
public interface ItemScope {
    ItemScope INSTANCE = new ItemScope() {
    };
}

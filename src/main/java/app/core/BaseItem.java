/*
 * Fixes an item's kind once, in the constructor, for all subclasses.
 */
package app.core;

/** Base of an item built with an int kind, such as {@link KeyedValue}. */
public abstract class BaseItem {
    public final int kind;

    public BaseItem(int kind) {
        this.kind = kind;
    }
}

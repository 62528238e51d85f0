/*
 * Binds an owner to a growable list of items that starts empty.
 */
package app.core;

import java.util.ArrayList;

public final class ItemBuffer {
    public final BufferOwner owner;
    public final ArrayList items = new ArrayList();

    public ItemBuffer(BufferOwner owner) {
        this.owner = owner;
    }
}

/*
 * Abstract chain of ChainNode items; subclasses decide whether an append or prepend succeeds, and
 * how to copy.
 */
package app.core;

import java.util.ArrayList;

public abstract class NodeChain {
    public ArrayList items;

    public abstract boolean tryAppend(ChainNode node);

    public abstract NodeChain copy();

    public abstract boolean tryPrepend(ChainNode node);
}

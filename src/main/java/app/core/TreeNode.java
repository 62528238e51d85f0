package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards pointer events to a child: prev is the node found under the pointer, next the fallback
 * used when none is.
 */
public final class TreeNode extends SinkBase implements NodeLookup, NodeLifecycle {
    public long lastUpdate;
    public TreeNode prev;
    public TreeNode next;

    @Override
    public final void clear() {
        this.next = null;
        this.prev = null;
    }

    public final boolean containsPoint(ResidentialSession session) {
        TreeNode current;
        // Hit tests prefer the found node over the fallback.
        TreeNode of = this.prev;
        if (of == null) {
            of = this.next;
            current = of;
            if (of == null) {
                return false;
            }
        } else {
            current = of;
        }
        return current.containsPoint(session);
    }

    public final void onEnter(ResidentialSession session) {
        TreeNode current;
        TreeNode of = this.next;
        if (of == null) {
            of = this.prev;
            current = of;
            if (of == null) {
                return;
            }
        } else {
            current = of;
        }
        current.onEnter(session);
    }

    public final void onExit(ResidentialSession session) {
        TreeNode of = this.next;
        if (of != null) {
            of.onExit(session);
        }
        TreeNode of2 = this.prev;
        if (of2 != null) {
            of2.onExit(session);
        }
        // After exit, no node is remembered as under the pointer.
        this.prev = null;
    }

    public final void updateChildren(ResidentialSession session) {
        TreeNode modifierNode;
        TreeNode current = this.prev;
        // Searches again only when there is no previous hit or the pointer left it; a detached
        // node finds nothing.
        if (current == null || !Builders.containsPosition(current, Intrinsics.positionOf(session))) {
            NodeLookup found;
            if (!node.attached) {
                found = null;
            } else {
                ConfigHolder2 result = new ConfigHolder2();
                TreeWalker.walk(this, new EditorCommand(result, this, session, 6));
                found = (NodeLookup) result.element;
            }
            modifierNode = (TreeNode) found;
        } else {
            modifierNode = current;
        }
        // A new hit takes over from the fallback, which gets an exit.
        if (modifierNode != null && current == null) {
            modifierNode.onEnter(session);
            modifierNode.updateChildren(session);
            TreeNode of = this.next;
            if (of != null) {
                of.onExit(session);
            }
        } else if (modifierNode == null && current != null) {
            TreeNode of2 = this.next;
            if (of2 != null) {
                of2.onEnter(session);
                of2.updateChildren(session);
            }
            current.onExit(session);
        } else if (!Intrinsics.areEqual(modifierNode, current)) {
            if (modifierNode != null) {
                modifierNode.onEnter(session);
                modifierNode.updateChildren(session);
            }
            if (current != null) {
                current.onExit(session);
            }
        } else if (modifierNode != null) {
            modifierNode.updateChildren(session);
        } else {
            TreeNode of3 = this.next;
            if (of3 != null) {
                of3.updateChildren(session);
            }
        }
        // Remembers this pass's hit for the next comparison.
        this.prev = modifierNode;
    }

    public final void onMove(ResidentialSession session) {
        TreeNode current;
        TreeNode of = this.next;
        if (of != null) {
            current = of;
        } else {
            current = this.prev;
            if (current != null) {
            } else {
                return;
            }
        }
        current.onMove(session);
    }

    @Override
    public final void setLastUpdate(long j) {
        this.lastUpdate = j;
    }

    @Override
    public final Object key() {
        return PolicyHolder.key;
    }
}

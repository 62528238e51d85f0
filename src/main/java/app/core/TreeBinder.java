/*
 * Two-argument lambda whose kind picks one of three actions on the owner's tree state. Kind 0
 * stores a channel handler on the current state. Kind 1 queues an effect on the node, bound to the
 * current state and its scope. Any other kind attaches the owner to the node's cached state,
 * creating and caching one if needed. It then initializes that state and, if its dispatch sink
 * differs from the owner's, swaps in the owner's sink and invalidates the node.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TreeBinder extends Lambda implements Function2 {
    public final int kind;
    public final SessionHolder owner;

    public TreeBinder(SessionHolder owner, int kind) {
        super(2);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kinds 0 and 1 are exact matches; every other value, negative included, runs the attach
        // branch.
        switch (kind) {
            case 0:
                TreeNode node = (TreeNode) first;
                ChannelHandler h = (ChannelHandler) second;
                // The node argument is cast but not used; only the handler is stored, and it
                // replaces any earlier one.
                owner.currentState().handler = h;
                return UnitMarker.INSTANCE;
            case 1:
                TreeNode node2 = (TreeNode) first;
                Function2 effect = (Function2) second;
                TreeState state = owner.currentState();
                // The effect captures the state and the scope as they are now; a later change of
                // owner.state does not retarget it.
                node2.enqueue(new TreeEffect(state, effect, state.scope));
                return UnitMarker.INSTANCE;
            default:
                TreeNode treeNode = (TreeNode) first;
                SessionHolder item = (SessionHolder) second;
                TreeState cached = treeNode.cachedState;
                // The state is cached on the node, so later attaches to the same node reuse it
                // instead of building a new one.
                if (cached == null) {
                    cached = new TreeState(treeNode, owner.dispatch);
                    treeNode.cachedState = cached;
                }
                // The owner is switched to this state before init, so init and the reads below act
                // on it.
                owner.state = cached;
                owner.currentState().init();
                TreeState current = owner.currentState();
                DispatchSink incomingDispatch = current.dispatch;
                DispatchSink ownerDispatch = owner.dispatch;
                // A state built just above starts with owner.dispatch, so a mismatch here comes
                // from a reused cached state or from init.
                if (incomingDispatch != ownerDispatch) {
                    current.dispatch = ownerDispatch;
                    // The new sink is stored before update and invalidation, so both of them see
                    // the owner's sink.
                    current.update(false);
                    TreeNode.invalidate(current.nodeKey, false, 7);
                    return UnitMarker.INSTANCE;
                }
                return UnitMarker.INSTANCE;
        }
    }
}

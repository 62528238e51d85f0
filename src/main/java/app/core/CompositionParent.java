/*
 * Base for a composition parent that composes content into targets, tracks registered targets and
 * runners, and resolves content references. Subclasses must answer the state queries, the hash key
 * and the effect context. The start, end, register and unregister hooks do nothing by default, and
 * getLocalScope returns an empty scope.
 */
package app.core;

import java.util.Set;

public abstract class CompositionParent {

    public abstract void compose(ComposeTarget target, SpringConfig content);

    public void endComposing() {

    }

    public abstract boolean isActive();

    public abstract boolean isTracking();

    public abstract boolean isRecording();

    public LocalsMap getLocalScope() {
        return CompositionDefaults.EMPTY_SCOPE;
    }

    public abstract int getHashKey();

    public abstract EffectContext getContext();

    public abstract void invalidate(ComposeTarget target);

    public abstract ContentState resolve(ContentReference reference);

    public abstract void recordTable(Set set);

    public void register(ComposeRunner runner) {

    }

    public abstract void unregisterTarget(ComposeTarget target);

    public void startComposing() {

    }

    public void unregister(ComposeRunner runner) {

    }

    public abstract void registerTarget(ComposeTarget target);
}

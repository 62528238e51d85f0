/*
 * When d runs, it passes Listener.class and the owner to AY.C, casts the result to ServiceHolder
 * and calls release on the object its lazyRoot holds.
 */
package app.core;

import app.core.AY;
import app.core.m41;

public final class SessionReleaser extends m41 {
    public final ServiceHolder owner;
    public final EditorKeyMapper editorKeyMapper;

    public SessionReleaser(final ServiceHolder owner, final EditorKeyMapper editorKeyMapper) {
        this.owner = owner;
        this.editorKeyMapper = editorKeyMapper;
    }

    @Override
    public final void d() {
        ((Releasable) ((ServiceHolder) (Listener) AY.C(Listener.class, this.owner)).lazyRoot.get()).release();
    }
}

/*
 * Records the arguments of one of three render calls so they can be run later as a two-argument
 * function. Each constructor stores its arguments in shared fields and sets kind to 0, 1 or 2.
 * invoke switches on kind, casts the fields back to the types that constructor took, and forwards
 * them, with the first invoke argument, to CompileKt.renderPrimary, DeviceSender.renderSecondary
 * or FocusDirections.renderContent. The result is always UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ComposeRenderer extends ComposeLambdaBase implements Function2 {
    /**
     * Records which constructor built this instance, and so which branch invoke takes and which
     * types the shared fields are cast back to.
     */
    public final int kind;
    /**
     * Several fields are typed Object because the kind 2 constructor stores different types in
     * them than kinds 0 and 1 do, for example TimedFactory instead of RenderComposer here.
     */
    public final Object composer;
    public final Object content;
    public final ContextChain scope;
    public final Object source;
    public final RenderModifier modifier;
    public final Object key;
    public final RenderHandler callback;
    public final Object block;
    public final boolean force;
    /**
     * Flag bits passed to the renderer; invoke ORs in 1 before passing them through
     * IntUtils.updateFlags.
     */
    public final int changed;
    public final int changedDefault;

    public ComposeRenderer(ContextChain scope, RenderSource source, RenderModifier modifier, RenderComposer composer, RenderBlock block, RenderContent content, boolean force, RenderKey key, RenderCallback callback, int changed, int changedDefault) {
        super(2);
        kind = 0;
        this.scope = scope;
        this.source = source;
        this.modifier = modifier;
        this.composer = composer;
        this.block = block;
        this.content = content;
        this.force = force;
        this.key = key;
        this.callback = callback;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    /**
     * Takes the same types as the kind 0 constructor in a different parameter order, so only kind
     * tells the two apart when invoke runs.
     */
    public ComposeRenderer(ContextChain scope, RenderSource source, RenderModifier modifier, RenderContent content, boolean force, RenderKey key, RenderBlock block, RenderComposer composer, RenderCallback callback, int changed, int changedDefault) {
        super(2);
        kind = 1;
        this.scope = scope;
        this.source = source;
        this.modifier = modifier;
        this.content = content;
        this.force = force;
        this.key = key;
        this.block = block;
        this.composer = composer;
        this.callback = callback;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    /**
     * Takes different types for source, composer, block, content, key and callback; the default
     * branch of invoke casts the fields back to exactly these types.
     */
    public ComposeRenderer(Clock3 source, ContextChain scope, boolean force, TimedFactory composer, BlockSpec block, AnimationSpecs3 content, KeySpec key, RenderModifier modifier, ContentRenderer callback, int changed, int changedDefault) {
        super(2);
        kind = 2;
        this.source = source;
        this.scope = scope;
        this.force = force;
        this.composer = composer;
        this.block = block;
        this.content = content;
        this.key = key;
        this.modifier = modifier;
        this.callback = callback;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    /**
     * The first argument is cast to CoroutineScope3 and handed to the renderer. Every branch sets
     * bit 0 of changed before updateFlags, so changed = 4 is passed in as 5.
     */
    @Override
    public final Object invoke(Object o, Object obj) {
        int kind = this.kind;
        int changed = this.changed;
        switch (kind) {
            case 0:
                CoroutineScope3 androidClock = (CoroutineScope3) o;
                ((Number) obj).intValue();
                int flags = IntUtils.updateFlags(changed | 1);
                boolean force = this.force;
                int changedDefault = this.changedDefault;
                ContextChain storageInfo = this.scope;
                RenderSource source = (RenderSource) this.source;
                RenderModifier modifier = this.modifier;
                RenderComposer composer = (RenderComposer) this.composer;
                RenderBlock block = (RenderBlock) this.block;
                RenderContent content = (RenderContent) this.content;
                RenderKey key = (RenderKey) this.key;
                // Arguments are positional and follow renderPrimary's order rather than the
                // constructor's, so keep them aligned with that signature when editing.
                CompileKt.renderPrimary(flags, changedDefault, key, composer, block, androidClock, content, (RenderCallback) this.callback, source, storageInfo, modifier, force);
                return UnitMarker.INSTANCE;
            case 1:
                CoroutineScope3 dispatcherFactory = (CoroutineScope3) o;
                ((Number) obj).intValue();
                int flags2 = IntUtils.updateFlags(changed | 1);
                // Only kind 1 also passes changedDefault through updateFlags; kinds 0 and 2
                // forward it unchanged.
                int defaultFlags2 = IntUtils.updateFlags(this.changedDefault);
                RenderBlock block2 = (RenderBlock) this.block;
                RenderComposer composer2 = (RenderComposer) this.composer;
                ContextChain storageInfo2 = this.scope;
                RenderSource source2 = (RenderSource) this.source;
                RenderModifier modifier2 = this.modifier;
                RenderContent content2 = (RenderContent) this.content;
                boolean force2 = this.force;
                RenderKey key2 = (RenderKey) this.key;
                DeviceSender.renderSecondary(flags2, defaultFlags2, key2, composer2, block2, dispatcherFactory, content2, (RenderCallback) this.callback, source2, storageInfo2, modifier2, force2);
                return UnitMarker.INSTANCE;
            // Any kind other than 0 or 1 lands here, though the constructors only ever set 2.
            default:
                CoroutineScope3 animationClock = (CoroutineScope3) o;
                ((Number) obj).intValue();
                int flags3 = IntUtils.updateFlags(changed | 1);
                RenderModifier modifier3 = this.modifier;
                int changedDefault3 = this.changedDefault;
                FocusDirections.renderContent((Clock3) this.source, this.scope, this.force, (TimedFactory) this.composer, (BlockSpec) this.block, (AnimationSpecs3) this.content, (KeySpec) this.key, modifier3, (ContentRenderer) this.callback, animationClock, flags3, changedDefault3);
                return UnitMarker.INSTANCE;
        }
    }
}

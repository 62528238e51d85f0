/*
 * Captures every argument of a ComposeRestartContent.render call so the same call can be replayed
 * later with a new composer. invoke ignores the flags it is given and derives fresh ones from the
 * captured $$changed. It always returns UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ComposeRestartLambda extends ComposeLambdaBase implements Function2 {
    public final int $$changed;
    public final SpringConfig $content;
    public final int $changed;
    public final SpringConfig $strengthScale;
    public final SpringConfig $multiplierScale;
    public final SpringConfig $frequencyScale;
    public final DispatcherConfig dispatcher;
    public final SpringConfig $listState;

    /**
     * The parameters do not line up with the field order. changed becomes $changed and is passed
     * to render as its first argument, while changedFlags becomes $$changed and only feeds the
     * derived flags.
     */
    public ComposeRestartLambda(int changed, SpringConfig strengthScale, SpringConfig multiplierScale, SpringConfig frequencyScale, SpringConfig listState, DispatcherConfig dispatcher, SpringConfig content, int changedFlags) {
        super(2);
        this.$changed = changed;
        this.$strengthScale = strengthScale;
        this.$multiplierScale = multiplierScale;
        this.$frequencyScale = frequencyScale;
        this.$listState = listState;
        this.dispatcher = dispatcher;
        this.$content = content;
        this.$$changed = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        ComposerHandle composer = (ComposerHandle) composerArg;
        ((Number) flagsArg).intValue();
        // Bit 0 is forced on before updateChangedFlags. flagsArg is unboxed and discarded, so only
        // the captured $$changed affects the flags passed on.
        int flags = IntUtils.updateChangedFlags(this.$$changed | 1);
        SpringConfig multiplierScale = this.$multiplierScale;
        SpringConfig frequencyScale = this.$frequencyScale;
        SpringConfig listState = this.$listState;
        DispatcherConfig dispatcherConfig = this.dispatcher;
        SpringConfig content = this.$content;
        // The argument order has to match render's parameters exactly: $changed, the four scale
        // and list configs, the dispatcher config, content, then the composer and flags.
        ComposeRestartContent.render(this.$changed, this.$strengthScale, multiplierScale, frequencyScale, listState, dispatcherConfig, content, composer, flags);
        return UnitMarker.INSTANCE;
    }
}

/*
 * Captures the arguments of one Closer.render call so that render can be invoked again later. Each
 * invoke receives a composer and forwards the stored text, style, enabled flag, size and flag
 * words to render.
 */
package app.core;

public final class ComposeCallWrapper implements BinaryFunction {
    public final String $text;
    public final ContextChain $style;
    public final boolean $enabled;
    public final int $textSizeSp;
    public final int $$changed;
    public final int $$default;

    public ComposeCallWrapper(String label, ContextChain style, boolean enabled, int width, int height, int theme) {
        this.$text = label;
        this.$style = style;
        this.$enabled = enabled;
        this.$textSizeSp = width;
        this.$$changed = height;
        this.$$default = theme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument becomes the composer. The second is only cast and unboxed, so a
        // non-Integer fails there; its value is discarded.
        CoroutineScope3 $composer = (CoroutineScope3) obj;
        ((Integer) obj2).intValue();
        String text = this.$text;
        ContextChain style = this.$style;
        boolean enabled = this.$enabled;
        int textSizeSp = this.$textSizeSp;
        // Bit 0 is set before IntUtils.updateChangedFlags runs; for example, a stored 4 becomes 5
        // first.
        int changed = IntUtils.updateChangedFlags(this.$$changed | 1);
        int defaults = this.$$default;
        Closer.render(text, style, enabled, textSizeSp, $composer, changed, defaults);
        return UnitMarker.INSTANCE;
    }
}

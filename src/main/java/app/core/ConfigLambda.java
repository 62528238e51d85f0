/*
 * Serves three text-node callbacks chosen by kind, each reading and updating the captured
 * TextLayoutNode and answering a Boolean. Kind 0 rebuilds a layout result from the node's
 * paragraph cache and appends it to a caller's list. Kind 1 installs or updates a substitute text
 * with its own layout cache, and any other kind toggles whether that substitute is shown. Both of
 * those invalidate the node's semantics, measurement and drawing after changing it, so the
 * substitute state is stored before those calls.
 */
package app.core;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class ConfigLambda extends ComposeLambdaBase implements SuspendFunction1 {
    public final int kind;
    public final TextLayoutNode node;

    public ConfigLambda(TextLayoutNode node, int kind) {
        super(1);
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object process(Object value) {
        Boolean boolValueOf;
        int i = this.kind;
        TextLayoutNode node = this.node;
        switch (i) {
            case 0:
                List list = (List) value;
                ParagraphLayoutCache layoutCache = node.getLayoutCache();
                TextStyle textStyle = node.style;
                ColorSource colorSource = node.colorSource;
                // The node's colour source, when present, overrides the style colour; without one
                // the colour is left unspecified. The remaining arguments and the final mask are
                // passed as they stand.
                TextStyle resolvedStyle = TextStyle.copy(textStyle, colorSource != null ? colorSource.color() : ColorValues.UNSPECIFIED, 0L, null, null, 0L, null, 0, 0L, 16777214);
                LayoutResult layoutResult = null;
                ParagraphData paragraph = layoutCache.paragraph;
                // A result is only built when the cache holds a paragraph, density, direction and
                // intrinsics; if any of these is null nothing is added and the callback answers
                // false.
                if (paragraph != null && layoutCache.density != null) {
                    AnnotatedText annotatedText = new AnnotatedText(layoutCache.text);
                    if (layoutCache.direction != null && layoutCache.intrinsics != null) {
                        // The cached constraints are reused with the bits in this mask cleared,
                        // and the same value feeds both the layout input and the paragraph group.
                        long constraints = layoutCache.constraints & ~0x1fffffffcL;
                        layoutResult = new LayoutResult(new LayoutInput(annotatedText, resolvedStyle, EmptyList.INSTANCE, layoutCache.maxLines, layoutCache.softWrap, layoutCache.overflow, layoutCache.density, paragraph, layoutCache.fontResolver, constraints), new ParagraphGroup(new EventBus(annotatedText, resolvedStyle, EmptyList.INSTANCE, layoutCache.density, layoutCache.fontResolver), constraints, layoutCache.maxLines, layoutCache.overflow), layoutCache.size);
                    }
                }
                if (layoutResult != null) {
                    list.add(layoutResult);
                }
                boolValueOf = Boolean.valueOf(layoutResult != null);
                break;
            case 1:
                String text = ((AnnotatedText) value).text;
                TextSubstitution substitution = node.substitution;
                // An existing substitution is only refreshed when the text really changes; its
                // cache then takes the node's current style, font, overflow, wrap and line limits
                // before being marked dirty.
                if (substitution != null) {
                    if (!Intrinsics.areEqual(text, substitution.substitute)) {
                        substitution.substitute = text;
                        ParagraphLayoutCache cache = substitution.layoutCache;
                        if (cache != null) {
                            TextStyle textStyle2 = node.style;
                            FontResolver fontResolver = node.fontResolver;
                            int overflow = node.overflow;
                            boolean softWrap = node.softWrap;
                            int maxLines = node.maxLines;
                            int minLines = node.minLines;
                            cache.text = text;
                            cache.style = textStyle2;
                            cache.fontResolver = fontResolver;
                            cache.overflow = overflow;
                            cache.softWrap = softWrap;
                            cache.maxLines = maxLines;
                            cache.minLines = minLines;
                            cache.markDirty();
                        }
                    }
                } else {
                    // With no substitution yet, one is created pairing the node's original text
                    // with the new one, and its fresh cache borrows the density of the node's main
                    // cache.
                    TextSubstitution created = new TextSubstitution(node.text, text);
                    ParagraphLayoutCache newCache = new ParagraphLayoutCache(text, node.style, node.fontResolver, node.overflow, node.softWrap, node.maxLines, node.minLines);
                    newCache.setDensity(node.getLayoutCache().density);
                    created.layoutCache = newCache;
                    node.substitution = created;
                }
                SemanticsInvalidation.invalidate(node);
                MeasureInvalidation.invalidate(node);
                DrawInvalidation.invalidate(node);
                // Kind 1 answers true and invalidates even when the text was unchanged.
                boolValueOf = Boolean.TRUE;
                break;
            default:
                boolean showing = ((Boolean) value).booleanValue();
                TextSubstitution substitution2 = node.substitution;
                // Showing cannot be toggled before a substitution exists, so that case answers
                // false without invalidating.
                if (substitution2 == null) {
                    boolValueOf = Boolean.FALSE;
                } else {
                    substitution2.showing = showing;
                    SemanticsInvalidation.invalidate(node);
                    MeasureInvalidation.invalidate(node);
                    DrawInvalidation.invalidate(node);
                    boolValueOf = Boolean.TRUE;
                }
                break;
        }
        return boolValueOf;
    }
}

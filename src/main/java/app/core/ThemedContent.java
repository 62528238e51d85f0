/*
 * Content lambda that builds a measured text layout and hands remembered content to
 * BuiltinSerializers.provide. When the flag bits and the composer show nothing to redo it skips
 * its group; otherwise it derives two text styles, measures the first, and wraps the captured
 * configs, widths and second style in a ContentLambda3 remembered under a fixed key.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ThemedContent extends Lambda implements Function2 {
    public final SpringConfig content;
    public final SpringConfig title;
    public final SpringConfig icon;
    public final long minWidth;
    public final long maxWidth;

    public ThemedContent(SpringConfig springConfig, SpringConfig springConfig2, SpringConfig springConfig3, long minWidth, long maxWidth) {
        super(2);
        this.content = springConfig;
        this.title = springConfig2;
        this.icon = springConfig3;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope3 coroutineScope3 = (CoroutineScope3) obj;
        // Only when the low two flag bits equal 2 and isSkipping is true is the body skipped;
        // skipToGroupEnd keeps the composer's position in step with the skipped group.
        if ((((Number) obj2).intValue() & 3) == 2 && coroutineScope3.isSkipping()) {
            coroutineScope3.skipToGroupEnd();
        } else {
            TextStyle textStyle = LocalTypography.textStyle(Dimens.minCount, coroutineScope3);
            TextStyle textStyle2 = LocalTypography.textStyle(10, coroutineScope3);
            MeasuredType measuredTypeMeasure = TextComposable2.DEFAULT.measure(textStyle);
            ContentLambda3 contentLambda3 = new ContentLambda3(this.content, this.title, this.icon, textStyle2, this.minWidth, this.maxWidth);
            // The fixed key lets rememberCachedState return the same entry at this call site on
            // later passes instead of rebuilding it.
            BuiltinSerializers.provide(measuredTypeMeasure, AppHelpers.rememberCachedState(835891690, contentLambda3, coroutineScope3), coroutineScope3, 56);
        }
        return UnitMarker.INSTANCE;
    }
}

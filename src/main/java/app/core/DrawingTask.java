/*
 * Runs one of two jobs, chosen by mode, when invoked. Mode 0, set by the String constructor, adds
 * byte and second counts to the daily_usage row for one date through a prepared statement. Mode 1,
 * set by the List constructor, draws a smoothed line chart: each value becomes a point, the closed
 * area under the curve is filled with a two-colour gradient, and the curve is then stroked. The
 * three long fields act as counts in mode 0 and as packed colours in mode 1.
 */
package app.core;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class DrawingTask implements Function1 {
    public final int mode;
    public final long startTime;
    public final long endTime;
    public final long duration;
    public final Object payload;

    public DrawingTask(long startTime, long endTime, long duration, String payload) {
        this.mode = 0;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.payload = payload;
    }

    public DrawingTask(List payload, long startTime, long endTime, long duration) {
        this.mode = 1;
        this.payload = payload;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object obj) {
        long endValue = this.endTime;
        long startValue = this.startTime;
        long durationValue = this.duration;
        switch (mode) {
            case 0:
                DatabaseConnection con = (DatabaseConnection) obj;
                Intrinsics.checkNotNullParameter(con, "_connection");
                RoomStatement st = con.prepare("\n        UPDATE daily_usage\n        SET uploadBytes = uploadBytes + ?,\n            downloadBytes = downloadBytes + ?,\n            protectedSeconds = protectedSeconds + ?\n        WHERE date = ?\n    ");
                try {
                    // Parameters are one-based in SQL order: startTime is added to uploadBytes,
                    // endTime to downloadBytes and duration to protectedSeconds, and the payload
                    // date fills the WHERE clause.
                    st.bindLong(1, startValue);
                    st.bindLong(2, endValue);
                    st.bindLong(3, durationValue);
                    st.bindString((String) this.payload, 4);
                    st.executeUpdate();
                    return UnitMarker.INSTANCE;
                } finally {
                    // Closing in finally releases the statement even when binding or the update
                    // throws.
                    st.close();
                }
            default:
                GraphicsDrawScope scope = (GraphicsDrawScope) obj;
                Intrinsics.checkNotNullParameter(scope, "$this$Canvas");
                List values = (List) this.payload;
                // With fewer than two values there is no segment to draw and xStep would divide by
                // zero, so nothing is drawn.
                if (values.size() >= 2) {
                    // The size packs width in the high 32 bits and height in the low 32 bits as
                    // raw float bits.
                    float width = Float.intBitsToFloat((int) (scope.getSize() >> 32));
                    float height = Float.intBitsToFloat((int) (scope.getSize() & 4294967295L));
                    // Points are spread evenly: with width 300 and four values, xStep is 100,
                    // giving x = 0, 100, 200, 300.
                    float xStep = width / (values.size() - 1);
                    ArrayList points = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
                    int index = 0;
                    for (Object item : values) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Values are clamped to 0..1 and flipped because canvas y grows downward:
                        // with height 200, a value of 0.25 gives y = 150, while 1.5 clamps to 1
                        // and gives y = 0.
                        float y = (1.0f - RangesKt.coerceIn(((Number) item).floatValue(), 0.0f, 1.0f)) * height;
                        // Each point is packed with x in the high and y in the low 32 bits, the
                        // same layout as the size.
                        long packedValue = (Float.floatToRawIntBits(y) & 4294967295L) | ((long) Float.floatToRawIntBits(index * xStep) << 32);
                        DurationUtils point = new DurationUtils(packedValue);
                        points.add(point);
                        index = nextIndex;
                    }
                    List<DurationUtils> offsets = points;
                    // Filled area under the curve
                    PathWrapper area = PathBuilders.create();
                    // The fill starts on the bottom edge below the first point, rises to it,
                    // follows the curve, and drops back to the bottom below the last point before
                    // closing.
                    area.path.moveTo(Float.intBitsToFloat((int) (((DurationUtils) CollectionsKt.first(offsets)).packedValue >> 32)), height);
                    area.path.lineTo(Float.intBitsToFloat((int) (((DurationUtils) CollectionsKt.first(offsets)).packedValue >> 32)), Float.intBitsToFloat((int) (((DurationUtils) CollectionsKt.first(offsets)).packedValue & 4294967295L)));
                    int count = offsets.size();
                    for (int i = 1; i < count; i++) {
                        long prev = offsets.get(i - 1).packedValue;
                        long curr = offsets.get(i).packedValue;
                        float x1 = Float.intBitsToFloat((int) (prev >> 32));
                        float x2 = Float.intBitsToFloat((int) (curr >> 32));
                        // Both control points share the midpoint x and keep the y of their own
                        // end, so each segment leaves and enters its points level; for x 0 and 100
                        // they sit at x 50.
                        float ctrlX = (x1 + x2) / 2.0f;
                        area.path.cubicTo(ctrlX, Float.intBitsToFloat((int) (prev & 4294967295L)), ctrlX, Float.intBitsToFloat((int) (curr & 4294967295L)), Float.intBitsToFloat((int) (curr >> 32)), Float.intBitsToFloat((int) (curr & 4294967295L)));
                    }
                    area.path.lineTo(Float.intBitsToFloat((int) (((DurationUtils) CollectionsKt.last(offsets)).packedValue >> 32)), height);
                    area.path.close();
                    List brushColors = ArraysKt.asList(new Colors[]{new Colors(this.startTime), new Colors(this.endTime)});
                    // The gradient runs straight down from y 0 with an infinite end; startTime is
                    // the first colour and endTime the second.
                    long gradientStart = ((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(0.0f) & 4294967295L);
                    long gradientEnd = ((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(Float.POSITIVE_INFINITY) & 4294967295L);
                    GraphicsDrawScope.drawPainterDefaults(scope, area, new LinearGradientBrush(brushColors, gradientStart, gradientEnd), 0.0f, null, 60);
                    List<DurationUtils> linePoints = offsets;
                    // Stroked line along the curve
                    PathWrapper line = PathBuilders.create();
                    // The stroke path repeats the same curve without the bottom edges, so only the
                    // line itself is outlined.
                    line.path.moveTo(Float.intBitsToFloat((int) (((DurationUtils) CollectionsKt.first(linePoints)).packedValue >> 32)), Float.intBitsToFloat((int) (((DurationUtils) CollectionsKt.first(linePoints)).packedValue & 4294967295L)));
                    int lineCount = linePoints.size();
                    for (int i2 = 1; i2 < lineCount; i2++) {
                        long prev2 = linePoints.get(i2 - 1).packedValue;
                        long curr2 = linePoints.get(i2).packedValue;
                        float x12 = Float.intBitsToFloat((int) (prev2 >> 32));
                        float x22 = Float.intBitsToFloat((int) (curr2 >> 32));
                        float ctrlX2 = (x12 + x22) / 2.0f;
                        line.path.cubicTo(ctrlX2, Float.intBitsToFloat((int) (prev2 & 4294967295L)), ctrlX2, Float.intBitsToFloat((int) (curr2 & 4294967295L)), Float.intBitsToFloat((int) (curr2 >> 32)), Float.intBitsToFloat((int) (curr2 & 4294967295L)));
                    }
                    // Drawn after the fill so the line sits on top; duration supplies the line
                    // colour at 0.6 alpha, and the stroke is 4 wide.
                    scope.drawPath(line, Colors.withAlpha(0.6f, this.duration), new StrokeStyle(4.0f, 0.0f, 0, 0, 30));
                }
                return UnitMarker.INSTANCE;
        }
    }
}

/*
 * Row-scanning base for decoding one-dimensional patterns from a pixel source. decodeInternal
 * reads rows outward from the middle and hands each row, then its mirror image, to the subclass's
 * decodeRow, fixing the orientation and points of a mirrored hit. evaluate retries once on the
 * rotated image when TRY_HARDER is set. The static helpers turn a bit row into colour run lengths
 * and score those lengths against a reference pattern.
 */
package app.core;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public abstract class OneDReaderBase implements Solver {
    /**
     * Scale is pixels per pattern unit; any single deviation above scaledMaxIndividualError *
     * scale returns infinity, and otherwise the total deviation per pixel is returned. Example:
     * counters {3,3,2}, pattern {1,2,1} and limit 0.7 give scale 2, limit 1.4, deviations 1, 1 and
     * 0, and a result of 2/8 = 0.25.
     */
    public static float computeErrorRatio(int[] counters, int[] pattern, float scaledMaxIndividualError) {
        // pattern needs at least counters.length entries; empty arrays give 0/0, which is NaN.
        int length = counters.length;
        int i = 0;
        int total = 0;
        int patternTotal = 0;
        for (int j = 0; j < length; j++) {
            total += counters[j];
            patternTotal += pattern[j];
        }
        // Fewer pixels than pattern units cannot fit the pattern, so this case is rejected before
        // any division.
        if (total < patternTotal) {
            return Float.POSITIVE_INFINITY;
        }
        float totalFloat = total;
        float scale = totalFloat / patternTotal;
        float maxError = scaledMaxIndividualError * scale;
        float errorSum = 0.0F;
        for (; i < length; i++) {
            int counter = counters[i];
            float expected = pattern[i] * scale;
            float actual = counter;
            float error;
            if (actual > expected) {
                error = actual - expected;
            } else {
                error = expected - actual;
            }
            if (error > maxError) {
                return Float.POSITIVE_INFINITY;
            }
            errorSum += error;
        }
        return errorSum / totalFloat;
    }

    /**
     * Fills counts with the lengths of consecutive same-colour runs starting at start, stopping
     * once a run beyond the last count begins. Example: bits 1101110 read from position 0 into
     * three counts give {2,1,3}.
     */
    public static void fillRunCounts(int start, BitRow row, int[] counts) throws MissingPatternException {
        int length = counts.length;
        int index = 0;
        Arrays.fill(counts, 0, length, 0);
        int end = row.size;
        if (start >= end) {
            throw MissingPatternException.instance();
        }
        // state holds the colour not being counted, so a pixel equal to it marks a colour change.
        boolean state = !row.get(start);
        for (; start < end; start++) {
            if (row.get(start) != state) {
                counts[index]++;
            } else {
                if (++index == length) {
                    break;
                }
                counts[index] = 1;
                state ^= true;
            }
        }
        // Success needs either a further run after the last count or the last run ending exactly
        // at the row's end; fewer runs throw.
        if (index != length && (index != length - 1 || start != end)) {
            throw MissingPatternException.instance();
        }
    }

    /**
     * Walks left from start past counts.length + 1 colour changes, then fills counts from the
     * first pixel after the last change, which gives the counts.length runs just before the run
     * holding start.
     */
    public static void findRunStart(int start, BitRow row, int[] counts) throws MissingPatternException {
        int remaining = counts.length;
        boolean last = row.get(start);
        while (start > 0 && remaining >= 0) {
            start--;
            if (row.get(start) != last) {
                remaining--;
                last ^= true;
            }
        }
        // Reaching column 0 before enough changes throws, even when the earliest wanted run starts
        // exactly at column 0.
        if (remaining >= 0) {
            throw MissingPatternException.instance();
        }
        start++;
        fillRunCounts(start, row, counts);
    }

    @Override
    public ScanResult evaluate(LifecycleStarter lifecycleStarter, EnumMap headers) throws BadFormatException, MissingPatternException {
        try {
            return decodeInternal(lifecycleStarter, headers);
        } catch (MissingPatternException notFound) {
            // Only a missing pattern leads to the retry, and only with TRY_HARDER set and a source
            // that can rotate; every other case rethrows the original exception.
            if (headers == null || !headers.containsKey(ScanHint.TRY_HARDER) || !((PixelSource) ((RequestHolder) lifecycleStarter.source).primary).canRotate()) {
                throw notFound;
            }
            PixelSource source = ((PixelSource) ((RequestHolder) lifecycleStarter.source).primary).rotated();
            RequestHolder holder = new RequestHolder(source);
            ScanResult internal = decodeInternal(new LifecycleStarter(3, holder), headers);
            Map metadata = internal.metadata;
            MetadataKey orientation = MetadataKey.ORIENTATION;
            // 270 is added modulo 360 to any orientation already reported, so a prior 180 becomes
            // 90; with none reported it is 270.
            internal.putMetadata(orientation, metadata != null && metadata.containsKey(orientation) ? (((Integer) metadata.get(orientation)).intValue() + 270) % 360 : 270);
            FloatPoint[] points = internal.points;
            if (points != null) {
                int height = source.height;
                for (int i = 0; i < points.length; i++) {
                    FloatPoint point = points[i];
                    // Each point is mapped back into the unrotated image as (height - y - 1, x),
                    // using the rotated source's height.
                    float x = height - point.y - 1.0F;
                    float y = point.x;
                    points[i] = new FloatPoint(x, y);
                }
            }
            return internal;
        }
    }

    public abstract ScanResult decodeRow(int rowNumber, BitRow row, EnumMap hints) throws BadFormatException, MissingPatternException, BadChecksumException;

    public final ScanResult decodeInternal(LifecycleStarter starter, EnumMap hints) throws MissingPatternException {
        EnumMap activeHints = hints;
        PixelSource source = (PixelSource) ((RequestHolder) starter.source).primary;
        int width = source.width;
        int height = source.height;
        BitRow row = new BitRow(width);
        int tryHarder;
        if (hints != null && hints.containsKey(ScanHint.TRY_HARDER)) {
            tryHarder = 1;
        } else {
            tryHarder = 0;
        }
        // Example: height 480 without TRY_HARDER gives step 480 >> 5 = 15 and 15 attempts,
        // visiting rows 240, 225, 255, 210, 270 and so on.
        int step = Math.max(1, height >> (tryHarder != 0 ? 8 : 5));
        int attempts = tryHarder != 0 ? height : 15;
        int middle = height / 2;
        int next;
        // scan rows alternately above and below the middle
        for (int attempt = 0; attempt < attempts; attempt = next) {
            next = attempt + 1;
            int offset = next / 2;
            if ((attempt & 1) != 0) {
                offset = -offset;
            }
            int rowNumber = offset * step + middle;
            // The first row outside the image ends the whole scan, because later offsets only
            // grow.
            if (rowNumber < 0 || rowNumber >= height) {
                break;
            }
            int pass;
            try {
                row = starter.getRow(row, rowNumber);
                pass = 0;
            } catch (MissingPatternException notFound) {
                continue;
            }
            // second pass reads the row reversed
            while (pass < 2) {
                if (pass == 1) {
                    row.reverse();
                    // From the mirrored pass on, a copy without the result-point callback hint is
                    // used, which leaves the caller's map untouched; later rows keep using that
                    // copy.
                    if (activeHints != null) {
                        ScanHint callbackHint = ScanHint.NEED_RESULT_POINT_CALLBACK;
                        if (activeHints.containsKey(callbackHint)) {
                            EnumMap copy = new EnumMap<>(ScanHint.class);
                            copy.putAll(activeHints);
                            copy.remove(callbackHint);
                            activeHints = copy;
                        }
                    }
                }
                try {
                    ScanResult decoded = decodeRow(rowNumber, row, activeHints);
                    if (pass == 1) {
                        // A hit on the mirrored row is marked as orientation 180, and its first
                        // two points are mirrored back with x' = width - x - 1, so a non-null
                        // points array must hold at least two entries.
                        decoded.putMetadata(MetadataKey.ORIENTATION, 180);
                        FloatPoint[] points = decoded.points;
                        if (points != null) {
                            float rowWidth = width;
                            FloatPoint first = points[0];
                            points[0] = new FloatPoint(rowWidth - first.x - 1.0F, first.y);
                            FloatPoint second = points[1];
                            points[1] = new FloatPoint(rowWidth - second.x - 1.0F, second.y);
                        }
                    }
                    return decoded;
                } catch (ScanException failed) {
                    // A failed pass moves on to the mirrored one; after both fail, the loop goes
                    // on to the next row.
                    pass++;
                }
            }
        }
        throw MissingPatternException.instance();
    }

    /**
     * No per-scan state is held, so there is nothing to reset.
     */
    @Override
    public void reset() {
    }
}

/*
 * Computes an alpha for a given time from start and stop times.
 */
package app.core;

import kotlin.ranges.RangesKt;

public final class FadeSpec {
    public long startTime;
    public long stopTime;
    public long lastTime;
    public int delayMs;
    public int durationMs;
    public float startAlpha;
    public float endAlpha;
    public int fadeOutDurationMs;
    public float endFraction;

    /**
     * Before startTime the result is 0. From stopTime on, when stopTime is non-negative, the
     * result blends by endFraction. Otherwise it ramps toward 0.5, so 100 ms into a 200 ms
     * duration gives 0.25.
     */
    public final float alphaAt(long t) {
        if (t < startTime) return 0f;
        if (stopTime >= 0 && t >= stopTime) {
            float fadeT = RangesKt.coerceIn((float) (t - stopTime) / fadeOutDurationMs, 0f, 1f);
            return endFraction * fadeT + (1f - endFraction);
        }
        float fadeT = RangesKt.coerceIn((float) (t - startTime) / durationMs, 0f, 1f);
        return 0.5f * fadeT;
    }
}

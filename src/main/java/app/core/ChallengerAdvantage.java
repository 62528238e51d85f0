/*
 * An immutable pair of medians, in milliseconds, that compares the primary path with a challenger;
 * both fields are fixed at construction and read directly.
 */
package app.core;

/**
 * What recordPathSample found when it compared the two paths' recent samples: the median
 * time-to-first-byte of the primary (baseline) path and of the challenger, in milliseconds, where
 * the challenger's exceeded the baseline's by more than the tuning's ttfbWinRatio.
 */
public final class ChallengerAdvantage {
    public final double primaryMedianMs;
    public final double challengerMedianMs;

    public ChallengerAdvantage(double primaryMedianMs, double challengerMedianMs) {
        this.primaryMedianMs = primaryMedianMs;
        this.challengerMedianMs = challengerMedianMs;
    }
}

/*
 * now() returns the stored fraction, boxed as a Float, on every call. For example, built with
 * 0.25f, it always yields 0.25.
 */
package app.core;

/** The quota card's progress producer (QuotaUsageContent): gives the fraction used it was made with. */
public final class ProgressLambda implements Clock3 {
    public final float progress;

    public ProgressLambda(int kind, float progress) {
        this.progress = progress;
    }

    @Override
    public Object now() {
        return progress;
    }
}

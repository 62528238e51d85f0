/*
 * Maps an input magnitude to a decay point: a value and a duration in milliseconds. The point's
 * curve shape comes from DecayConstants.base, and its scale from rate times a sampled scale.
 */
package app.core;

public final class DecayCalculator {
    public final float rate;
    public final float scale;

    public DecayCalculator(float rate, Sampler sampler) {
        this.rate = rate;
        float sampled = sampler.sample();
        float factor = DecayConstants.base;
        // The sampler is read once, here; later calls reuse this scale.
        this.scale = sampled * 386.0878f * 160 * 0.84f;
    }

    public final DecayPoint computeCurve(float input) {
        double ratio = logRatio(input);

        double base = DecayConstants.base;
        double baseMinusOne = base - 1.0;

        double scaled = rate * this.scale;

        // ratio = ln(|input|*0.35 / (rate*scale)); if that quotient is 1, the ratio is 0, the
        // value equals rate*scale and the duration is 1000 ms.
        float currentValue = (float) (Math.exp(base / baseMinusOne * ratio) * scaled);

        // An input of 0 makes logRatio take the log of 0, which is negative infinity.
        long durationMillis = (long) (Math.exp(ratio / baseMinusOne) * 1000);

        return new DecayPoint(input, currentValue, durationMillis);
    }

    public final double logRatio(float input) {
        float[] values = CurveTables.values;
        float value = rate * scale;
        return Math.log((double) (Math.abs(input) * 0.35f) / value);
    }
}

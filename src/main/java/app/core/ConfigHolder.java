/*
 * Holds a single MetricsSink reference supplied at construction and never reassigned.
 */
package app.core;

public final class ConfigHolder {
    public final MetricsSink metricsSink;

    public ConfigHolder(MetricsSink metricsSink) {
        this.metricsSink = metricsSink;
    }
}

/*
 * Keeps the value formatter it is given in a public final field, for other code to read.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 67), which passes it these dependencies.
 */
public final class QuotaFormatter {
    public final ValueFormatter valueFormatter;

    public QuotaFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}

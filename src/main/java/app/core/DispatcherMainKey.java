/*
 * Three ordered stages, in ordinal order Initial, Main, Final.
 */
package app.core;

public enum DispatcherMainKey {
    Initial,
    Main,
    Final;

    private DispatcherMainKey() {
    }
}

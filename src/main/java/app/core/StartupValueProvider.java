/*
 * Computes a value by kind on every invoke. Kind 2 tries to load a native library and reports
 * success as a Boolean. Kind 3 returns the current time in seconds as a Double. Any other kind
 * throws; now and read are plain aliases of invoke.
 */
package app.core;

import kotlin.jvm.functions.Function0;

/**
 * A value computed once at first use, told apart by kind. Kind 2 is SharedCoreNative's
 * nativeLoaded: whether the shared-core ranking library loads; when it does not (as on a JVM
 * without it), ranking falls back to the Java scoring. Kind 3 is the carrier lane's clock: wall-clock
 * seconds (a double), read anew each time (now(), read()).
 */
public final class StartupValueProvider implements Function0<Object> {
    /** The shared-core library's name; the shipped one is not known (maps/background.md). */
    static final String SHARED_CORE_LIBRARY = "sharedcore";

    public final int kind;

    public StartupValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 2:
                try {
                    // Throwable is caught, not Exception, because a library that cannot load
                    // raises UnsatisfiedLinkError, an Error; any failure reads as FALSE.
                    System.loadLibrary(SHARED_CORE_LIBRARY);
                    return Boolean.TRUE;
                } catch (Throwable notLoaded) {
                    return Boolean.FALSE;
                }
            case 3:
                // Dividing by 1000.0 keeps the milliseconds as a fraction: 1500 ms gives 1.5.
                return System.currentTimeMillis() / 1000.0;
            default:
                throw new IllegalStateException("StartupValueProvider kind " + this.kind);
        }
    }

    public Object now() {
        return invoke();
    }

    public Object read() {
        return invoke();
    }
}

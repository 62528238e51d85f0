/*
 * Holds the Context and FeatureFlagFetcher it is built with, plus two process-wide AtomicBoolean
 * flags that start false and are shared by every instance. The companion has no members and only a
 * private constructor.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FeatureFlags {
    public static final AtomicBoolean enabledA = new AtomicBoolean(false);
    public static final AtomicBoolean enabledB = new AtomicBoolean(false);
    public static final Companion Companion = new Companion();
    public final Context context;
    public final FeatureFlagFetcher featureFlagFetcher;

    /** The component's feature flags (ServiceFactory id 31). */
    public FeatureFlags(Context context, FeatureFlagFetcher featureFlagFetcher) {
        this.context = context;
        this.featureFlagFetcher = featureFlagFetcher;
    }

    /** The class's companion; ServiceFactory touches it before building one. */
    public static final class Companion {
        private Companion() {
        }
    }
}

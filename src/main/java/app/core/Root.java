/*
 * A provider whose get builds a new RetainedLifecycle on every call; a single instance per holder
 * comes only from the caller's caching.
 */
package app.core;

import javax.inject.Provider;

/**
 * Builds the retained lifecycle of an activity-retained component; ServiceHolder keeps one through
 * DoubleCheck, so each holder has exactly one.
 */
public final class Root implements Provider {
    public Root() {
    }

    @Override
    public Object get() {
        return new RetainedLifecycle();
    }
}

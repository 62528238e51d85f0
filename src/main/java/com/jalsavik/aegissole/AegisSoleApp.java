package com.jalsavik.aegissole;

import android.app.Application;

import app.core.AppCompanion;
import app.core.RR;
import app.core.ServiceComponent;
import app.core.StartupInitializer;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application: it creates the singleton component (ServiceComponent) on first use and hands it
 * to MainActivity, the other entry points and the workers through getDelegateValue.
 */
public final class AegisSoleApp extends Application implements RR, GeneratedComponentManager<Object> {
    public static final AppCompanion Companion = new AppCompanion();

    private final Object componentLock = new Object();
    private volatile ServiceComponent component;

    @Override
    public final Object getDelegateValue() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ServiceComponent(new StartupInitializer(this, (byte) 0));
                }
            }
        }
        return component;
    }

    /** The same component, as Hilt's entry points (EntryPointAccessors.fromApplication) read it. */
    @Override
    public final Object generatedComponent() {
        return getDelegateValue();
    }

    @Override
    public void onCreate() {
        getDelegateValue();
        super.onCreate();
    }
}

/*
 * Lookup table from Lifecycle.Event ordinal to a fixed case number from 1 to 7, built once at
 * class load.
 */
package app.core;

import androidx.lifecycle.Lifecycle.Event;

/** Maps each {@link Event} constant to a switch case index. */
public abstract class LifecycleEventMap {
    public static final int[] EVENT_SWITCH_MAP;

    static {
        // Sized to the runtime enum, so any constant not listed keeps 0. Each assignment has its
        // own try, so a constant missing at runtime raises NoSuchFieldError for that entry only
        // and leaves it at 0.
        int[] map = new int[Event.values().length];
        try {
            map[Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        EVENT_SWITCH_MAP = map;
    }
}

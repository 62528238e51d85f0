package com.jalsavik.aegissole;

import kotlinx.coroutines.CoroutineScope;

/**
 * The scope MainActivity hands out as a Hilt activity: its default (lifecycle) scope, which ends
 * with the activity.
 */
public final class Closer {
    private Closer() {
    }

    public static CoroutineScope wrapScope(MainActivity activity, CoroutineScope scope) {
        return scope;
    }
}

/*
 * A flow collector that casts each emitted value to an Intent and passes it to
 * MainActivity.onNewIntent.
 */
package app.core;

import android.content.Intent;

import com.jalsavik.aegissole.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the push events for the open activity; kind 0 hands each event's launch intent to
 * MainActivity as a new intent, so it merges the announcement launch and the points trigger the
 * same way a tapped notification does.
 */
public final class DashboardEventHandler implements FlowCollector {
    public final MainActivity activity;
    public final int kind;

    public DashboardEventHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        this.activity.onNewIntent((Intent) value);
        // Returning Unit directly, rather than the suspension marker, tells the flow that this
        // emission finished without suspending, so the next value can be delivered at once.
        return Unit.INSTANCE;
    }
}

/*
 * A three-argument suspend lambda that takes a ConnectionState and a connected flag and passes
 * both, with the app, to ConnectionWidget's update. Each invoke creates a fresh instance that
 * holds the two values and runs its body at once, so separate calls never share state through the
 * state and connected fields.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import com.jalsavik.aegissole.AegisSoleApp;
import com.jalsavik.aegissole.core.widget.ConnectionWidget;

public final class ConnectionStateUpdater extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ConnectionState state;
    public boolean connected;
    public final AegisSoleApp app;

    public ConnectionStateUpdater(AegisSoleApp aegisSoleApp, Continuation continuation) {
        super(3, continuation);
        this.app = aegisSoleApp;
    }

    @Override
    public final Object invoke(Object connectionState, Object connectedValue, Object continuation) {
        ConnectionState newState = (ConnectionState) connectionState;
        // Unboxing throws NullPointerException if connectedValue is null, and the cast throws
        // ClassCastException if it is not a Boolean.
        boolean isConnected = (Boolean) connectedValue;
        Continuation cont = (Continuation) continuation;
        ConnectionStateUpdater conStateUpdater = new ConnectionStateUpdater(this.app, cont);
        conStateUpdater.state = newState;
        conStateUpdater.connected = isConnected;
        UnitMarker unit = UnitMarker.INSTANCE;
        // The body runs synchronously here, and invoke returns UnitMarker.INSTANCE instead of a
        // suspension marker.
        conStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the exception carried by obj if it is a failed Result; otherwise the widget
        // update goes ahead.
        ResultKt.throwOnFailure(obj);
        ConnectionState state = this.state;
        boolean connected = this.connected;
        ConnectionWidget.Companion.update(this.app, state, connected);
        return UnitMarker.INSTANCE;
    }
}

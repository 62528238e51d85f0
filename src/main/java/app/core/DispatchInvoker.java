/*
 * Holds a payload, a flag and a scope, and on invoke hands them to one of two row renderers
 * together with the coroutine scope passed as the first argument. Mode 0 renders the payload as a
 * ClientAnnouncement row, and every other mode renders it as a Device row; both branches return
 * the unit marker.
 */
package app.core;

import app.core.DR;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;
import com.jalsavik.aegissole.core.network.Device;

public final class DispatchInvoker implements DR {
    public final Object payload;
    public final boolean flag;
    public final Clock3 scope;
    public final int mode;

    /**
     * The fourth argument is not stored. Mode decides what type the payload is cast to, so a
     * payload of the wrong type throws ClassCastException only when invoke runs.
     */
    public DispatchInvoker(Object payload, boolean flag, Clock3 scope, int ignored, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.flag = flag;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int mode = this.mode;
        CoroutineScope3 coroutineScope = (CoroutineScope3) composer;
        ((Integer) changed).getClass();
        switch (mode) {
            case 0:
                int value = IntUtils.adjustFlags(1);
                AnnouncementScreens.AnnouncementRow((ClientAnnouncement) this.payload, this.flag, this.scope, coroutineScope, value);
                return UnitMarker.INSTANCE;
            default:
                int flags = IntUtils.adjustFlags(1);
                DeviceSender.DeviceRow((Device) this.payload, this.flag, this.scope, coroutineScope, flags);
                return UnitMarker.INSTANCE;
        }
    }
}

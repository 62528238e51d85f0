/*
 * An immutable pair handed to a tunnel stop: the token naming which session to stop and the
 * descriptor to close.
 */
package app.core;

import android.os.ParcelFileDescriptor;

/** What a tunnel stop works on: the session token it stops and the TUN interface to close. */
public final class ServiceSnapshot {
    public final long token;
    public final ParcelFileDescriptor tunInterface;

    public ServiceSnapshot(long token, ParcelFileDescriptor tunInterface) {
        this.token = token;
        this.tunInterface = tunInterface;
    }
}

/*
 * Client side of a binder interface that sends a string array to the remote object.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements ServiceInterface {
    public IBinder binder;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override // app.core.ServiceInterface
    public final void sendStringArray(String[] x) throws RemoteException {
        // The call is one-way (flag 1, IBinder.FLAG_ONEWAY) with no reply parcel, so it does not
        // wait for the remote side; the parcel is recycled even if transact throws.
        Parcel parcelObtain = Parcel.obtain();
        try {
            parcelObtain.writeInterfaceToken(ServiceInterface.DESCRIPTOR);
            parcelObtain.writeStringArray(x);
            this.binder.transact(1, parcelObtain, null, 1);
        } finally {
            parcelObtain.recycle();
        }
    }
}

/*
 * Base Parcelable that returns 0 from describeContents in every subclass, because the method is
 * final.
 */
package app.core;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }
}

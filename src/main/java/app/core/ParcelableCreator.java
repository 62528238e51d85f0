/*
 * Reads a SavedState by reading one nested parcelable: null gives the shared SavedState.EMPTY,
 * anything else throws IllegalStateException. The one-argument form passes a null class loader,
 * which readParcelable treats as the default loader.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link SavedState} back from a parcel: the base state holds no superclass state, so it reads as EMPTY.
 */
public final class ParcelableCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // writeToParcel writes EMPTY as null; anything else was not written by the base state.
        if (parcel.readParcelable(classLoader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return SavedState.EMPTY;
    }

    @Override
    public SavedState createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        // A new array of size nulls, as Parcelable.Creator's newArray returns for typed array
        // reads.
        return new SavedState[size];
    }
}

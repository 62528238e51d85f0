/*
 * Base for parcelable state that carries a superclass state, with EMPTY as the marker for absent
 * state. The checked constructor rejects null and stores EMPTY as null. The parcel constructor
 * does the reverse, storing EMPTY when the parcel held null. writeToParcel writes superState as
 * stored, which is null after the no-argument constructor or after being given EMPTY.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedState implements Parcelable {
    // Stands in for a missing superclass state.
    public static final DefaultHolder2 EMPTY = new DefaultHolder2();

    public static final Creator<SavedState> CREATOR = new ParcelableCreator(1);

    public final Parcelable superState;

    public SavedState() {
        this.superState = null;
    }

    public SavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = parcelable == EMPTY ? null : parcelable;
    }

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        // A state read back from a parcel therefore never has a null superState.
        this.superState = readParcelable == null ? EMPTY : readParcelable;
    }

    public final int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }
}

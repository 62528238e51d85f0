/*
 * Saved view state carrying one checked flag on top of the superclass state. writeToParcel writes
 * the flag as a single byte after the parent data, and the Parcel constructor reads it back in
 * that same order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ToggleSavedState extends View.BaseSavedState {
  public static final Parcelable.Creator<ToggleSavedState> CREATOR = new ParcelCreatorFactory(2);
  public boolean checked;

  @Override // android.view.View.BaseSavedState, android.view.AbsSavedState, android.os.Parcelable
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeByte((byte) (this.checked ? 1 : 0));
  }

    public ToggleSavedState(Parcel parcel) {
        super(parcel);
        // Any nonzero byte restores true; only 0 restores false.
        this.checked = parcel.readByte() != 0;
    }

    public ToggleSavedState(Parcelable parcelable) {
        // A state built from a parent Parcelable starts unchecked until the caller sets checked.
        super(parcelable);
    }
}

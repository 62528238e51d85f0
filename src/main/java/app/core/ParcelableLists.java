/*
 * Parcelable holding a list of strings and a list of SessionEntry objects. The Parcel constructor
 * must read the two lists in the same order that writeToParcel writes them: tokens first, then
 * sessions.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableLists implements Parcelable {
    public static final Parcelable.Creator<ParcelableLists> CREATOR = new ParcelCreatorFactory(4);
    public final ArrayList tokens;
    public final ArrayList sessions;

    public ParcelableLists(Parcel parcel) {
        this.tokens = parcel.createStringArrayList();
        this.sessions = parcel.createTypedArrayList(SessionEntry.CREATOR);
    }

    @Override
    public final int describeContents() {
        // Zero means no special contents, such as file descriptors, are flagged.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.tokens);
        dest.writeTypedList(this.sessions);
    }
}

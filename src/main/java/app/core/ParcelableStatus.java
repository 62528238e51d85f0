/*
 * A Parcelable status carrying an int code plus data and extras objects, written as numbered
 * fields 1 to 3 inside a header that finishField closes, with CREATOR reading it back.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStatus extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableStatus> CREATOR = new ParcelCreatorFactory(21);

    public final int code;
    public final StatusData data;
    public final StatusExtras extras;

    public ParcelableStatus(int code, StatusData data, StatusExtras extras) {
        this.code = code;
        this.data = data;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned header position must be passed to finishField after all fields are written.
        int iWriteHeader = AegisUi.writeHeader(dest, 20293);
        AegisUi.writeShortPair(dest, 1, 4);
        dest.writeInt(this.code);
        AegisUi.writeParcelableField(dest, 2, this.data, flags);
        AegisUi.writeParcelableField(dest, 3, this.extras, flags);
        AegisUi.finishField(dest, iWriteHeader);
    }
}

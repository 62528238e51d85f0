package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in: androidx's ActivityResult under its shrunk name, the form a result waits in (in the registry's
 * pending bundle, saved with the activity's state) until its key is started: {@code f} the result code,
 * {@code e} the data.
 */
public final class f2 implements Parcelable {
    public final Intent e;
    public final int f;

    public f2(int resultCode, Intent data) {
        this.f = resultCode;
        this.e = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(f);
        dest.writeInt(e == null ? 0 : 1);
        if (e != null) {
            e.writeToParcel(dest, flags);
        }
    }

    public static final Creator<f2> CREATOR = new Creator<f2>() {
        @Override
        public f2 createFromParcel(Parcel source) {
            int resultCode = source.readInt();
            Intent data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
            return new f2(resultCode, data);
        }

        @Override
        public f2[] newArray(int size) {
            return new f2[size];
        }
    };
}

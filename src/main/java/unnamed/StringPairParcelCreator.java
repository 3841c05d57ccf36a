/*
 * Rebuilds a zzauu from a parcel by reading tagged fields until the object's end position. Fields
 * 1 and 2 are strings, field 3 is a nested zzuj, and other fields are skipped, so any field that
 * is absent stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzauu;
import com.google.android.gms.internal.ads.zzuj;

public final class StringPairParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String first = null;
        int end = CommonUtils.readObjectEnd(parcel);
        zzuj nested = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits as the field id; a header whose low bits are 3
            // selects the nested object.
            switch ((char) header) {
                case 1:
                    first = CommonUtils.readString(parcel, header);
                    break;
                case 2:
                    second = CommonUtils.readString(parcel, header);
                    break;
                case 3:
                    nested = CommonUtils.readParcelable(parcel, header, zzuj.CREATOR);
                    break;
                default:
                    CommonUtils.skipField(parcel, header);
                    break;
            }
        }
        CommonUtils.ensureAtEnd(parcel, end);
        return new zzauu(first, second, nested);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzauu[size];
    }
}

/*
 * Rebuilds a zzk from a parcel written as tagged fields. It reads the object header to find the
 * end offset, then loops over field headers and fills a string, a binder and two booleans by field
 * id. It skips any id it does not know. A final check confirms that reading stopped at the end
 * offset.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzk;

public final class ServiceInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = Preconditions3.validateObjectHeader(parcel);

        // Fields missing from the parcel keep these defaults: null and false.
        String str = null;

        IBinder iBinder = null;

        boolean bool1 = false;
        boolean bool2 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();

            // The low 16 bits of the header hold the field id
            switch (65535 & header) {
                case 1:
                    str = Preconditions3.createString(parcel, header);
                    break;
                case 2:
                    iBinder = Preconditions3.readIBinder(parcel, header);
                    break;
                case 3:
                    // Field 3 fills bool2 and field 4 fills bool1. The constructor takes bool2
                    // first, so field 3 becomes the third argument.
                    bool2 = Preconditions3.readBoolean(parcel, header);
                    break;
                case 4:
                    bool1 = Preconditions3.readBoolean(parcel, header);
                    break;
                default:
                    Preconditions3.skipUnknownField(parcel, header);
                    break;
            }

        }

        // Confirms that the loop stopped exactly at the end offset taken from the header.
        Preconditions3.ensureAtEnd(parcel, end);

        return new zzk(str, iBinder, bool2, bool1);
    }
    @Override
    public final Object[] newArray(int size) {
        // Creates a typed array of the requested size for reading Parcelable arrays.
        return new zzk[size];
    }
}

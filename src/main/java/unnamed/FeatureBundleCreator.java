/*
 * Rebuilds a zzb from a parcel by reading header-delimited fields. Field 1 is read as a Bundle and
 * field 2 as a Feature array, and any other field is skipped. A field that is absent stays null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.zzb;

public final class FeatureBundleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

            int n = Assertions.readHeader(parcel);
            Bundle bundle = null;
            Feature[] featureArray = null;
            // n is the end position taken from the header, and fields are read until the parcel
            // position reaches it.
            while(parcel.dataPosition() < n) {
                int n2 = parcel.readInt();
                // The low 16 bits of each field header select the field, and the whole header is
                // passed on to the reader or the skip call.
                switch(65535 & n2) {
                    default: {
                        Assertions.skipUnknownField(parcel, n2);
                        break;
                    }
                    case 1: {
                        bundle = Assertions.readBundle(parcel, n2);
                        break;
                    }
                    case 2: {
                        featureArray = Assertions.readTypedArray(parcel, n2, Feature.CREATOR);
                    }
                }
            }
            Assertions.finishHeader(parcel, n);
            return new zzb(bundle, featureArray);
    }

    @Override
    public final Object[] newArray(int n) {
            // Creates an empty typed array of the requested length for Parcelable array reads.
            return new zzb[n];
    }
}

/*
 * Rebuilds zzgw objects by passing the Parcel to the zzgw constructor; newArray gives a zzgw array
 * of length i with null slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzgw;

public final class ParcelCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new zzgw(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new zzgw[i];
        }
    }

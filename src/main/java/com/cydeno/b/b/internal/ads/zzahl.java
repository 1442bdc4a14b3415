/*
 * Rebuilds a zzahk from a safe-parcel by reading fields in whatever order they arrive until the
 * end offset taken from the header. A field absent from the parcel leaves its value null when the
 * zzahk is built.
 */
package com.cydeno.b.b.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydeno.b.b.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a zzahk back by its field ids 2 and 3; unknown ids are skipped.
 */
final class zzahl implements Parcelable.Creator<zzahk> {

    @Override
    public final zzahk createFromParcel(Parcel parcel) {
        // end is the absolute parcel position where this object's fields stop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzjj request = null;
        String adUnitId = null;
        while (parcel.dataPosition() < end) {
            switch (SafeParcelReader.getFieldId(parcel)) {
                case 2:
                    request = SafeParcelReader.createParcelable(parcel, zzjj.CREATOR);
                    break;
                case 3:
                    adUnitId = SafeParcelReader.createString(parcel);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel);
            }
        }
        // Checks that the loop stopped exactly at end, so a field that ran past the object is
        // caught here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzahk(request, adUnitId);
    }

    @Override
    public final zzahk[] newArray(int size) {
        return new zzahk[size];
    }
}

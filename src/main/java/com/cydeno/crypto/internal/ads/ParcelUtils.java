package com.cydeno.crypto.internal.ads;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel reads and writes shared by the proxies and stubs. A parcelable is written behind an int
 * flag (0 for null, 1 otherwise), a boolean as an int.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        // A null interface is written as a null binder, so the reader must accept null.
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Flag 0 means null; any other value makes creator read the object.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, not only 1.
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}

// Stand-in for the SDK's safe-parcel reader (under this package name): reads what SafeParcelWriter wrote.
package com.cydeno.b.b.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelReader {

    private SafeParcelReader() {
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        if (parcel.readInt() != SafeParcelWriter.OBJECT_HEADER) {
            throw new IllegalArgumentException("no object header at " + (parcel.dataPosition() - 4));
        }
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    public static int getFieldId(Parcel parcel) {
        return parcel.readInt();
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        parcel.readInt();
        return creator.createFromParcel(parcel);
    }

    public static String createString(Parcel parcel) {
        parcel.readInt();
        return parcel.readString();
    }

    public static void skipUnknownField(Parcel parcel) {
        int size = parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        parcel.setDataPosition(end);
    }
}

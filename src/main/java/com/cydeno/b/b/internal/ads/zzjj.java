/*
 * Parcelable with no fields: writeToParcel writes nothing and the creator builds a fresh instance
 * without reading anything, so sender and receiver stay in step on an empty payload of zero bytes.
 */
package com.cydeno.b.b.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ad request sent inside a zzahk; it carries no fields.
 */
public final class zzjj implements Parcelable {

    public static final Parcelable.Creator<zzjj> CREATOR = new Parcelable.Creator<zzjj>() {
        @Override
        public zzjj createFromParcel(Parcel source) {
            return new zzjj();
        }

        @Override
        public zzjj[] newArray(int size) {
            return new zzjj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

/*
 * Parcelable request carrying a zzjj and a String, written in SafeParcelable form under field ids
 * 2 and 3; id 1 is reserved and never written. The zzahl creator reads it back.
 */
package com.cydeno.b.b.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydeno.b.b.common.internal.safeparcel.AbstractSafeParcelable;
import com.cydeno.b.b.common.internal.safeparcel.SafeParcelWriter;
import com.cydeno.b.b.common.internal.safeparcel.SafeParcelable;

@zzadh
@SafeParcelable.Class(creator = "RewardedVideoAdRequestParcelCreator")
@SafeParcelable.Reserved({1})
public final class zzahk extends AbstractSafeParcelable {

    public static final Parcelable.Creator<zzahk> CREATOR =
            new zzahl();

    @SafeParcelable.Field(id = 2)
    public final zzjj zzccv;

    @SafeParcelable.Field(id = 3)
    public final String zzacp;

    @SafeParcelable.Constructor
    public zzahk(@SafeParcelable.Param(id = 2) zzjj zzccv,
                 @SafeParcelable.Param(id = 3) String zzacp) {
        this.zzccv = zzccv;
        this.zzacp = zzacp;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is needed by finishObjectHeader to patch in the written
        // length, so these two calls must bracket every field write.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // The false flag means a null value is left out instead of being written as a null entry.
        SafeParcelWriter.writeParcelable(dest, 2, zzccv, flags, false);
        SafeParcelWriter.writeString(dest, 3, zzacp, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

}

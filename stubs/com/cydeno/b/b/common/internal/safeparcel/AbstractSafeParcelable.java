// Stand-in for the SDK's safe-parcel base class (under this package name).
package com.cydeno.b.b.common.internal.safeparcel;

public abstract class AbstractSafeParcelable implements SafeParcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}

// Stand-in for the SDK's safe-parcel annotations (under this package name): markers only.
package com.cydeno.b.b.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {

    @interface Class {
        String creator();
    }

    @interface Reserved {
        int[] value();
    }

    @interface Field {
        int id();
    }

    @interface Constructor {
    }

    @interface Param {
        int id();
    }
}

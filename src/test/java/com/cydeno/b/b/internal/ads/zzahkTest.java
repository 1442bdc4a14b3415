/*
 * Checks that zzahk keeps both of its fields through a Parcel round trip, and that null fields
 * come back null rather than as empty values.
 */
package com.cydeno.b.b.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class zzahkTest {

    private static zzahk roundTrip(zzahk request) {
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what writeToParcel just wrote; without it
        // the read would begin at the end of the data.
        parcel.setDataPosition(0);
        zzahk read = zzahk.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void requestParcelKeepsItsFieldsAndLeavesNullsOut() {
        zzahk full = roundTrip(new zzahk(new zzjj(), "unit-1"));
        assertNotNull(full.zzccv);
        assertEquals("unit-1", full.zzacp);

        zzahk empty = roundTrip(new zzahk(null, null));
        assertNull(empty.zzccv);
        assertNull(empty.zzacp);
    }
}

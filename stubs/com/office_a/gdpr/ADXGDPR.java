// Stand-in for the ADX ad SDK's GDPR consent check: no lookup behind it; it answers at once that
// the device is outside the EEA, and that no consent form was shown.
package com.office_a.gdpr;

import android.content.Context;

public class ADXGDPR {

    public enum ADXLocate { ADXLocateInEEAorUnknown, ADXLocateNotInEEA }

    public interface ADXLocationListener {
        void onResult(ADXLocate locate);
    }

    public static void checkInEEAorUnknown(ADXLocationListener listener) {
        listener.onResult(ADXLocate.ADXLocateNotInEEA);
    }

    public static boolean wasConsentShowing(Context context) {
        return false;
    }
}

// Stand-in for the Google Mobile Ads SDK (AdMob): an ad request. No network behind it; loads
// report a placeholder ad, or no fill when a test sets testNoFill.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Test-only setting: when true, every load reports ERROR_CODE_NO_FILL. */
    public static boolean testNoFill = false;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

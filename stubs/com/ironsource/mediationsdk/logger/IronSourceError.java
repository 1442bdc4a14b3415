// Stand-in for the IronSource mediation SDK: an error report.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String mMessage;

    /**
     * The code is dropped here; the SDK's error keeps it.
     */
    public IronSourceError(int code, String message) {
        mMessage = message;
    }

    public String getErrorMessage() {
        return mMessage;
    }
}
